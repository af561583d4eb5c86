/*
 * Gives the message binder base this layout and a holder class of its own. No bind step is
 * overridden here, so binding is left to the base and that holder.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.MessageImageTextViewHolder;

/**
 * An image-text message: text with a picture beside it.
 */
public class MessageImageTextViewBinder extends BaseMessageViewBinder<MessageImageTextViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_message_item_image_text;
    }

    @Override
    MessageImageTextViewHolder createHolder(View view) {
        return new MessageImageTextViewHolder(view);
    }
}
