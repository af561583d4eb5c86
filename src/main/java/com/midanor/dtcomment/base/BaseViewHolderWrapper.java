/*
 * Item holder that stores the bound item and passes item clicks to an optional listener. Clicks go
 * through only when the clickable flag is set and a listener exists. Each call to setData stores
 * the new item, reapplies the clickable flag and registers the holder as the view's click handler.
 * onClick reports the view, the current item and the adapter position.
 */
package com.midanor.dtcomment.base;

import android.view.View;

public class BaseViewHolderWrapper<T> extends BaseViewHolder<T> implements View.OnClickListener {
    private boolean clickable = true;

    private OnViewHolderClickListener<T> mOnViewHolderClickListener;

    public BaseViewHolderWrapper(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(T item) {
        this.mT = item;
        itemView.setClickable(clickable);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on a non-clickable holder, or on one with no listener, are ignored.
        if (!clickable || null == mOnViewHolderClickListener) {
            return;
        }
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder's item was
        // removed before the click was handled.
        mOnViewHolderClickListener.onViewHolderClick(v, mT, getAdapterPosition());
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // Updating the view here makes the flag take effect before the next bind.
        if (null != itemView) {
            itemView.setClickable(clickable);
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setOnViewHolderClickListener(OnViewHolderClickListener<T> onViewHolderClickListener) {
        this.mOnViewHolderClickListener = onViewHolderClickListener;
    }


    public interface OnViewHolderClickListener<T> {
        void onViewHolderClick(View view, T item, int position);
    }


}
