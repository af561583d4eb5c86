/*
 * Message row that shows both a picture and text: after the base binding, the bean's text goes
 * into the text view and its image URL is loaded into the picture view with Glide.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessageImageTextViewHolder extends BaseMessageViewHolder {

    private ImageView contentPic;
    private TextView tvMessage;

    public MessageImageTextViewHolder(View itemView) {
        super(itemView);
        contentPic = (ImageView) itemView.findViewById(R.id.iv_message_pic);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_pic_message);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean bean, Context context) {
        super.initData(bean, context);
        // Only the text is set; visibility stays as the layout declares it.
        tvMessage.setText(bean.getText());
        Glide.with(context).load(bean.getImgUrl()).into(contentPic);
    }
}
