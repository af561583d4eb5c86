/*
 * Picture-only message row: it looks up the same view ids as the picture-and-text row, hides the
 * text view and loads the bean's image URL into the picture view with Glide.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessageImageViewHolder extends BaseMessageViewHolder {

    private ImageView contentPic;
    private TextView tvMessage;

    public MessageImageViewHolder(View itemView) {
        super(itemView);
        contentPic = (ImageView) itemView.findViewById(R.id.iv_message_pic);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_pic_message);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean bean, Context context) {
        super.initData(bean, context);
        // The bean's text is never read; the view is removed from layout rather than left blank.
        tvMessage.setVisibility(View.GONE);
        Glide.with(context).load(bean.getImgUrl()).into(contentPic);
    }
}
