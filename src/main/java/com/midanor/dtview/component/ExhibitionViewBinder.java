/*
 * A template for the exhibition binders. The multitype adapter calls onCreateViewHolder, which
 * inflates the subclass's layout and wraps it in the subclass's holder. onBindViewHolder then
 * hands each bean, with the item view's context, to the holder's initData.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.holder.BaseExhibitionViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a home exhibition block: inflates the subclass layout and hands the bean to its holder.
 */
abstract class ExhibitionViewBinder<VH extends BaseExhibitionViewHolder> extends ItemViewBinder<ServiceInfo.DataBean, VH> {

    abstract int layoutId();

    abstract VH createHolder(View view);

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed so the layout root keeps its params, but the row is not attached
        // here because RecyclerView adds it itself.
        return createHolder(inflater.inflate(layoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ServiceInfo.DataBean item) {
        holder.initData(item, holder.itemView.getContext());
    }
}
