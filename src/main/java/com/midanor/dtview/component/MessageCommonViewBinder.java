/*
 * Binds message DataBean items to rows that show a title, an app name, an app icon, an unread
 * marker and an arrow. Text and icon come from the item, and Glide loads the icon. The arrow and
 * marker drawables are resource ids set on the binder and shared by all rows. A click on a row
 * goes to one binder-wide listener with the clicked view. That view's tag holds the row's adapter
 * position from bind time.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

import me.drakeet.multitype.ItemViewBinder;

public class MessageCommonViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageCommonViewBinder.MessageCommonViewHolder> {

    /**
     * Drawable ids for the arrow and the unread marker. Both stay 0 until their setters are
     * called.
     */
    private int mArrowImgRes;
    private int mNotificationImgRes;
    private onMessageCommonClickListener mOnMessageCommonClickListener;
    /**
     * Context of the last inflated row, used as the Glide request context.
     */
    private Context mContext;

    @NonNull
    @Override
    protected MessageCommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_common, parent, false);
        mContext = view.getContext();
        return new MessageCommonViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageCommonViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        holder.mTvMessage.setText(item.getTitle());
        holder.mTvCategory.setText(item.getAppName());
        Glide.with(mContext).load(item.getAppIcon()).into(holder.mIvCategory);
        // An isRead value of 1 hides the marker but keeps its space (INVISIBLE). Any other value
        // shows it.
        holder.mIvNotification.setVisibility(item.getIsRead() == 1 ? View.INVISIBLE : View.VISIBLE);
        // A Resources.NotFoundException from either call is logged, and the row is still bound.
        try {
            holder.mIvArrow.setImageResource(mArrowImgRes);
            holder.mIvNotification.setImageResource(mNotificationImgRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The position goes into the tag because the listener receives only the view. It is read
        // from getAdapterPosition while binding.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still receives
                // clicks.
                if (mOnMessageCommonClickListener != null) {
                    mOnMessageCommonClickListener.onMessageCommonClick(v);
                }
            }
        });
    }

    class MessageCommonViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvArrow;
        private ImageView mIvNotification;
        private TextView mTvMessage;
        private ImageView mIvCategory;
        private TextView mTvCategory;

        public MessageCommonViewHolder(View itemView) {
            super(itemView);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            mTvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            mIvCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            mIvNotification = (ImageView) itemView.findViewById(R.id.iv_notification);
        }
    }

    /**
     * Rows already bound keep the old image until they are bound again, so set this before
     * binding.
     */
    public void setArrowImgRes(@DrawableRes int arrowImgRes) {
        mArrowImgRes = arrowImgRes;
    }

    public void setNotificationImgRes(@DrawableRes int notificationImgRes) {
        mNotificationImgRes = notificationImgRes;
    }

    public void setOnMessageCommonClickListener(onMessageCommonClickListener onMessageCommonClickListener) {
        mOnMessageCommonClickListener = onMessageCommonClickListener;
    }

    public interface onMessageCommonClickListener {
        void onMessageCommonClick(View view);
    }
}
