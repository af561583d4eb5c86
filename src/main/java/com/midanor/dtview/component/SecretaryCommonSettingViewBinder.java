/*
 * Feeds CommonSettingInfo items to a MultiType list. Each new row inflates the secretary
 * common-setting layout and keeps its context. Each bind passes the item and that context to the
 * holder, plus the click listener when one has been set.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.holder.SecretaryCommonSettingViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SecretaryCommonSettingViewBinder extends ItemViewBinder<CommonSettingInfo, SecretaryCommonSettingViewHolder> {

    private Context mContext;

    private SecretaryCommonSettingViewHolder.onSettingClickListener mOnSettingClickListener;

    @NonNull
    @Override
    protected SecretaryCommonSettingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent supplies layout params while the
        // RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.dtview_secretary_common_setting_item, parent, false);
        // A holder is created before it can be bound, so mContext is set by the time
        // onBindViewHolder reads it.
        mContext = root.getContext();
        return new SecretaryCommonSettingViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SecretaryCommonSettingViewHolder holder, @NonNull CommonSettingInfo item) {
        holder.initData(item, mContext);
        // A null listener is skipped. Clearing it later does not remove listeners already given to
        // bound holders.
        if (mOnSettingClickListener != null) {
            holder.setOnSettingClickListener(mOnSettingClickListener);
        }
    }

    public void setOnSettingClickListener(SecretaryCommonSettingViewHolder.onSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
    }
}
