/*
 * Base MultiType binder for message rows. A subclass gives the layout id and builds its holder
 * from the inflated view. On each bind, the holder gets the header flag and then the message bean
 * and the row's context through initData. setShowHeader affects rows bound afterwards, not rows
 * already shown.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.holder.BaseMessageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one message row of a kind: header (app icon, name, time), content and action buttons.
 */
abstract class BaseMessageViewBinder<VH extends BaseMessageViewHolder> extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, VH> {
    private boolean mShowHeader;

    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    abstract int layoutId();

    abstract VH createHolder(View view);

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater.inflate(layoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // The flag is set before initData, so initData can already use it.
        holder.setShowHeader(mShowHeader);
        holder.initData(item, holder.itemView.getContext());
    }
}
