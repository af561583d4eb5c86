/*
 * Binds CommonSettingInfo items to CommonSettingViewHolder rows inflated from
 * dtview_common_setting_item. Margins and the click listener are configured once on the binder and
 * copied into every holder as it is bound, then the holder reads its item in initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.holder.CommonSettingViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CommonSettingViewBinder extends ItemViewBinder<CommonSettingInfo, CommonSettingViewHolder> {

    private Context mContext;
    private int mMarginLeft;
    private int mImgMarginLeft;
    private CommonSettingViewHolder.onSettingClickListener mOnSettingClickListener;

    @NonNull
    @Override
    protected CommonSettingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_common_setting_item, parent, false);
        mContext = view.getContext();
        return new CommonSettingViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonSettingViewHolder holder, @NonNull CommonSettingInfo item) {
        // Margins are set before initData so they are already on the holder when it processes the
        // item; both stay 0 until their setters are called.
        holder.setMarginLeft(mMarginLeft);
        holder.setImgMarginLeft(mImgMarginLeft);
        holder.initData(item, mContext);

        // Skipped when no listener is set, so the holder's setter is never called with null.
        if (mOnSettingClickListener != null) {//监听初始化
            holder.setOnSettingClickListener(mOnSettingClickListener);
        }
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public void setImgMarginLeft(int imgMarginLeft) {
        mImgMarginLeft = imgMarginLeft;
    }

    public void setOnSettingClickListener(CommonSettingViewHolder.onSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
    }
}
