/*
 * Binds one message row. The header shows the app icon, app name and time, and its taps go to an
 * optional listener. A tap on the content area or on either of two action buttons opens a URL
 * through OpenUrlUtil. Each of these taps first writes the message title into OpenUrlUtil's static
 * mTitle. setShowHeader must be called before initData to affect that bind. Each bind creates new
 * listeners that capture that bind's item and context.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout rlTitle;
    private ImageView ivType;
    private TextView tvType;
    private TextView tvTime;
    private ImageView ivMore;
    private LinearLayout llContent;
    private View line;
    private TextView tvAction1;
    private TextView tvAction2;
    private LinearLayout messageBottom;
    private onMessageHeaderClickListener mOnMessageHeaderClickListener;

    /**
     * Read only in initData. The default true shows the header.
     */
    private boolean mIsShowHeader = true; //是否显示header

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_item_title);
        ivType = (ImageView) itemView.findViewById(R.id.iv_message_type);
        tvType = (TextView) itemView.findViewById(R.id.tv_item_message_title);
        tvTime = (TextView) itemView.findViewById(R.id.tv_item_message_time);
        ivMore = (ImageView) itemView.findViewById(R.id.iv_item_message_more);
        llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        line = itemView.findViewById(R.id.item_fenge_line);
        tvAction1 = (TextView) itemView.findViewById(R.id.tv_action1);
        tvAction2 = (TextView) itemView.findViewById(R.id.tv_action2);
        messageBottom = (LinearLayout) itemView.findViewById(R.id.ll_message_bottom);
    }

    public void initData(final MessageInfo.DataBeanX.DataBean dataBean, final Context context) {
        rlTitle.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        Glide.with(context).load(dataBean.getAppIcon()).into(ivType);
        tvType.setText(dataBean.getAppName());
        tvTime.setText(dataBean.getCreateTime());
        // The header view carries the adapter position at bind time, so the header listener can
        // find the row from the view it receives.
        rlTitle.setTag(getAdapterPosition());
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageHeaderClickListener != null) {
                    mOnMessageHeaderClickListener.onMessageHeaderClick(v);
                }
            }
        });
        // Only the content area is null-checked. The other views looked up in the constructor are
        // used without a check.
        if (llContent != null) {
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared static title is written just before each openUrl call, so
                    // whichever message was tapped last sets its value.
                    OpenUrlUtil.mTitle = dataBean.getTitle();
                    OpenUrlUtil.openUrl(context, dataBean.getContentUrl());
                }
            });
        }
        // With both action names empty, the whole bottom bar is hidden and the action views are
        // left as they were.
        if (TextUtils.isEmpty(dataBean.getActionName1()) && TextUtils.isEmpty(dataBean.getActionName2())) {
            messageBottom.setVisibility(View.GONE);
        } else {
            messageBottom.setVisibility(View.VISIBLE);
            // The divider is shown first and then hidden if either name is empty, so it stays
            // visible only when both actions exist. For example, names "A" and "" give action 1
            // visible, action 2 gone, and no divider.
            line.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(dataBean.getActionName1())) {
                tvAction1.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction1.setVisibility(View.VISIBLE);
                tvAction1.setText(dataBean.getActionName1());
                // Listeners are set only on actions that have a name. A hidden action may keep an
                // older listener, but a GONE view takes no taps.
                tvAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl1());
                    }
                });
            }
            if (TextUtils.isEmpty(dataBean.getActionName2())) {
                tvAction2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction2.setVisibility(View.VISIBLE);
                tvAction2.setText(dataBean.getActionName2());
                tvAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl2());
                    }
                });
            }
        }
    }

    /**
     * 设置是否显示header
     *
     * @param isShowHeader 是否显示
     */
    public void setShowHeader(boolean isShowHeader) {
        this.mIsShowHeader = isShowHeader;
    }

    public void setOnMessageHeaderClickListener(onMessageHeaderClickListener onMessageHeaderClickListener) {
        this.mOnMessageHeaderClickListener = onMessageHeaderClickListener;
    }

    public interface onMessageHeaderClickListener {
        void onMessageHeaderClick(View view);
    }
}
