/*
 * Binds one row of a settings list from a CommonSettingInfo: initData toggles the title, right
 * image and divider, fills the three texts and wires the row tap to a listener supplied through
 * setOnSettingClickListener. The listener is looked up when the tap happens, so it may be set
 * before or after initData.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;

public class SecretaryCommonSettingViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private LinearLayout mLlItem;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvRight;
    private View mVDivider;
    private SecretaryCommonSettingViewHolder.onSettingClickListener mOnSettingClickListener;

    public SecretaryCommonSettingViewHolder(View view) {
        super(view);
        mTvTitle = (TextView)view.findViewById(R.id.tv_item_title);
        mLlItem = (LinearLayout)view.findViewById(R.id.ll_item);
        mTvLeft = (TextView)view.findViewById(R.id.tv_item_left);
        mTvRight = (TextView)view.findViewById(R.id.tv_item_right);
        mIvRight = (ImageView)view.findViewById(R.id.iv_item_right);
        mVDivider = view.findViewById(R.id.v_item_divider);
    }

    public void initData(final CommonSettingInfo info,Context context) {
        mTvTitle.setVisibility(info.isTitleShow() ? View.VISIBLE: View.GONE);
        mIvRight.setVisibility(info.isRightImgShow() ? View.VISIBLE: View.GONE);
        mVDivider.setVisibility(info.isDividerShow() ? View.VISIBLE: View.GONE);
        mTvTitle.setText(info.getTvTitle());
        mTvLeft.setText(info.getTvLeft());
        mTvRight.setText(info.getTvRight());
        // The left text is stored as the row's tag, so a shared listener can tell which setting
        // was tapped by reading getTag from the view it receives.
        mLlItem.setTag(info.getTvLeft());
        mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on the row do nothing.
                if(mOnSettingClickListener != null) {
                    mOnSettingClickListener.onSettingClick(view);
                }
            }
        });
    }

    public void setOnSettingClickListener (onSettingClickListener onSettingClickListener) {
        this.mOnSettingClickListener = onSettingClickListener;
    }

    /**
     * Receives the tapped row container, whose tag holds the row's left text.
     */
    public interface onSettingClickListener {
        void onSettingClick(View view);
    }
}
