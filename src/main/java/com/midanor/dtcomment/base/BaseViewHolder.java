/*
 * Base RecyclerView holder that keeps the item view's context and the current item for subclasses,
 * which fill their views in setData.
 */
package com.midanor.dtcomment.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{
    protected Context mContext;
    protected T mT;


    BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public abstract void setData(T item);
}
