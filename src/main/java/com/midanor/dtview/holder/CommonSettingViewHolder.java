/*
 * Binds one settings row that has an optional icon and text on each side, all described by a
 * CommonSettingInfo. Left margins for the icon and the left text come from setImgMarginLeft and
 * setMarginLeft, which must be called before initData. The margins are applied by replacing the
 * views' layout params on every bind. A tap anywhere on the row goes to the listener, with the row
 * tagged by its left text.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;

public class CommonSettingViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvLeft;
    private TextView mTvRight;

    private int mImgMarginLeft;
    /**
     * Passed through Tools.dp2px in initData. It stays 0 until setMarginLeft is called, and the
     * same holds for mImgMarginLeft.
     */
    private int mMarginLeft; //距离左边margin(间距)

    private onSettingClickListener mOnSettingClickListener;

    public CommonSettingViewHolder(View itemView) {
        super(itemView);
        mIvLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mIvRight = (ImageView) itemView.findViewById(R.id.iv_right);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
    }

    public void initData(CommonSettingInfo model, Context context) {
        mIvLeft.setVisibility(model.isLeftImgShow() ? View.VISIBLE : View.GONE);
        mTvLeft.setVisibility(model.isLeftTextShow() ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(model.isRightImgShow() ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(model.isRightTextShow() ? View.VISIBLE : View.GONE);

        // A missing resource id throws NotFoundException, which is logged and then ignored. The
        // statements after the failing one in this block are skipped. For example, a bad right
        // icon id leaves both text colors at their previous values.
        try {
            mIvLeft.setImageResource(model.getIvLeftResId());
            mIvRight.setImageResource(model.getIvRightResId());
            mTvLeft.setTextColor(ContextCompat.getColor(context, model.getTvLeftColorId()));
            mTvRight.setTextColor(ContextCompat.getColor(context, model.getTvRightColorId()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // New params replace the ones from the XML layout on each bind, so only the left margin
        // set here survives.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParams.setMargins(Tools.dp2px(mImgMarginLeft), 0, 0, 0);
        mIvLeft.setLayoutParams(imgParams);
        // Zero width with weight 1 makes the left text take the row's leftover width in a
        // horizontal parent, which pushes the right-hand views to the end.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(Tools.dp2px(mMarginLeft), 0, 0, 0);
        tvParams.weight = 1;
        mTvLeft.setLayoutParams(tvParams);

        mTvLeft.setText(model.getTvLeft());
        mTvRight.setText(model.getTvRight());
        // The single-argument setTextSize uses scaled-pixel units.
        mTvLeft.setTextSize(model.getTvLeftTextSize());
        mTvRight.setTextSize(model.getTvRightTextSize());

        // The tag lets one shared listener tell rows apart by their left text.
        itemView.setTag(model.getTvLeft());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSettingClickListener != null) {
                    mOnSettingClickListener.onSettingClick(v);
                }
            }
        });
    }

    /**
     * 设置左边文字的左边距
     *
     * @param marginLeft
     */
    public void setMarginLeft(int marginLeft) {
        this.mMarginLeft = marginLeft;
    }

    /**
     * 设置图片的左边距
     *
     * @param imgMarginLeft
     */
    public void setImgMarginLeft(int imgMarginLeft) {
        this.mImgMarginLeft = imgMarginLeft;
    }

    public void setOnSettingClickListener(onSettingClickListener onSettingClickListener) {
        this.mOnSettingClickListener = onSettingClickListener;
    }

    public interface onSettingClickListener {
        void onSettingClick(View view);
    }
}
