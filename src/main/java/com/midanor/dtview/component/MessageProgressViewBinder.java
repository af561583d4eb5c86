/*
 * Binds message DataBean items to a data-bound progress row. Each created row gets its own
 * Presenter. Each bind maps the item into a BannerInfo1 and sets it as the layout's banner
 * variable.
 */
package com.midanor.dtview.component;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.databinding.DtviewMessageItemProgressBinding;
import com.midanor.dtview.holder.MessageProgressViewHolder;
import com.midanor.dtview.utils.Presenter;

import me.drakeet.multitype.ItemViewBinder;

public class MessageProgressViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageProgressViewHolder> {
    @NonNull
    @Override
    protected MessageProgressViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated through the generated binding class, so DataBindingUtil.getBinding can find the
        // binding from the root view in onBindViewHolder.
        DtviewMessageItemProgressBinding binding = DtviewMessageItemProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Presenter presenter = new Presenter();
        binding.setPresenter(presenter);
        return new MessageProgressViewHolder(binding.getRoot());
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageProgressViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // Each bind builds a new BannerInfo1, fills it with mapFrom from the message item, and
        // replaces the previous banner variable.
        BannerInfo1 banner = new BannerInfo1();
        banner.mapFrom(item);
        DataBindingUtil.<DtviewMessageItemProgressBinding>getBinding(holder.itemView).setBanner(banner);
    }

}
