/*
 * Base MultiType item binder that inflates the layout id given by a subclass and binds each item
 * into a BaseViewHolderWrapper. Both constructors call getLayoutId. The optional click listener is
 * attached at bind time, and only to holders marked clickable.
 */
package com.midanor.dtcomment.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, R extends BaseViewHolderWrapper<T>> extends ItemViewBinder<T, R> {

    @LayoutRes
    private int mLayoutId;

    private BaseViewHolderWrapper.OnViewHolderClickListener<T> mViewHolderClickListener;

    public BaseViewBinder() {
        // getLayoutId is called from the constructor, before any subclass field initializers run.
        // It must therefore return a constant that does not depend on subclass state.
        mLayoutId = getLayoutId();
    }

    /**
     * @param onViewHolderClickListener 传了这个 说明 点击有效 没传 点击无效
     */
    public BaseViewBinder(BaseViewHolderWrapper.OnViewHolderClickListener<T> onViewHolderClickListener) {
        mViewHolderClickListener = onViewHolderClickListener;
        mLayoutId = getLayoutId();
    }

    public abstract int getLayoutId();

    public View getItemView(LayoutInflater inflater, ViewGroup parent) {
        // A layout id of 0 is treated as "not provided" and makes inflation fail at once with an
        // exception.
        if (mLayoutId == 0) {
            throw new IllegalArgumentException("You must return a layout id.");
        }
        // Passing attachToRoot false lets the RecyclerView add the view itself while still
        // applying the parent's layout params.
        return inflater.inflate(mLayoutId, parent, false);
    }

    @Override
    protected void onBindViewHolder(@NonNull R holder, @NonNull T item) {
        // A holder that is not clickable, or a binder with no listener, is bound without a
        // listener. A holder that received a listener earlier keeps it, since it is never cleared
        // here.
        if (mViewHolderClickListener != null && holder.isClickable()) {
            holder.setOnViewHolderClickListener(mViewHolderClickListener);
        }
        // setData runs after the listener is set, and it registers the holder as the item view's
        // click handler.
        holder.setData(item);
    }

    public BaseViewHolderWrapper.OnViewHolderClickListener getViewHolderClickListener() {
        return mViewHolderClickListener;
    }

    public void setViewHolderClickListener(BaseViewHolderWrapper.OnViewHolderClickListener<T> viewHolderClickListener) {
        this.mViewHolderClickListener = viewHolderClickListener;
    }

}
