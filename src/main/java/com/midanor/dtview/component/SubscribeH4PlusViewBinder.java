/*
 * Feeds SubscribeExhibitionInfo items into the h4-plus subscribe row. Creating a holder inflates
 * the layout and stores its context. Binding hands the item and context to the holder's initData,
 * then attaches the header click listener if one exists.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeH4PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SubscribeH4PlusViewBinder extends ItemViewBinder<SubscribeExhibitionInfo, SubscribeH4PlusViewHolder> {

    private Context mContext;

    private SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected SubscribeH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is used only for layout params (attachToRoot false), because RecyclerView
        // adds the row to the list itself.
        View root = inflater.inflate(R.layout.dtview_subscribe_item_h4_plus, parent, false);
        mContext = root.getContext();
        return new SubscribeH4PlusViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SubscribeH4PlusViewHolder holder, @NonNull SubscribeExhibitionInfo item) {
        holder.initData(item, mContext);
        // The listener is applied on every bind, so one set after rows exist reaches each row when
        // it is next bound.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

}
