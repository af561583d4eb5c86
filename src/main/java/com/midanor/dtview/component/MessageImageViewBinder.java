/*
 * Gives the message binder base the image layout and its own holder class. No bind step is
 * overridden, so binding comes from the base and the holder.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.MessageImageViewHolder;

/**
 * An image message: a picture with a caption.
 */
public class MessageImageViewBinder extends BaseMessageViewBinder<MessageImageViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_message_item_image;
    }

    @Override
    MessageImageViewHolder createHolder(View view) {
        return new MessageImageViewHolder(view);
    }
}
