/*
 * Gives the message binder base the payment layout and a plain base holder. On each bind it then
 * fills the title and text views after the base's own binding.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseMessageViewHolder;

/**
 * A payment message: its title and text (amount, order).
 */
public class MessagePayViewBinder extends BaseMessageViewBinder<BaseMessageViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_message_item_pay;
    }

    @Override
    BaseMessageViewHolder createHolder(View view) {
        return new BaseMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseMessageViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // The base binds first. The two text views are then looked up by id on every bind, rather
        // than through fields of the holder.
        super.onBindViewHolder(holder, item);
        ((TextView) holder.itemView.findViewById(R.id.tv_message_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_message_text)).setText(item.getText());
    }
}
