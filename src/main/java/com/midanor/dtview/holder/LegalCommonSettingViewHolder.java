/*
 * Binds one settings row from a CommonSettingInfo. Visibility flags show or hide the title, the
 * right-hand icon and the divider; the three texts are copied in; and taps on the whole row go to
 * a listener registered through setOnSettingClickListener. The listener field is read when the tap
 * happens, so it may be set before or after initData.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;

public class LegalCommonSettingViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvRight;
    private View mVDivider;

    private onSettingClickListener mOnSettingClickListener;

    public LegalCommonSettingViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_legal_common_item_title);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_legal_common_item_left);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_legal_common_item_right);
        mIvRight = (ImageView) itemView.findViewById(R.id.iv_legal_common_item_right);
        mVDivider = itemView.findViewById(R.id.v_legal_common_item_divider);
    }

    public void initData(CommonSettingInfo model, Context context) {
        mTvTitle.setVisibility(model.isTitleShow() ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(model.isRightImgShow() ? View.VISIBLE : View.GONE);
        mVDivider.setVisibility(model.isDividerShow() ? View.VISIBLE : View.GONE);

        // If the icon id cannot be resolved and Resources.NotFoundException is raised, the stack
        // trace is printed and the texts below are still bound.
        try {
            mIvRight.setImageResource(model.getIvRightResId());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        mTvTitle.setText(model.getTvTitle());
        mTvLeft.setText(model.getTvLeft());
        mTvRight.setText(model.getTvRight());
        // The left text becomes the row's tag. The listener receives itemView and can use the tag
        // to tell rows apart.
        itemView.setTag(model.getTvLeft());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing.
                if (null != mOnSettingClickListener) {
                    mOnSettingClickListener.onSettingClick(v);
                }
            }
        });

    }

    public interface onSettingClickListener {
        void onSettingClick(View view);
    }

    public void setOnSettingClickListener(onSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
    }

}
