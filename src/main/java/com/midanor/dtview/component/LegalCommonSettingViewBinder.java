/*
 * Binds CommonSettingInfo items to setting rows. Filling the views is left to
 * LegalCommonSettingViewHolder.initData, and each holder is handed the binder's click listener
 * when one is set.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.holder.LegalCommonSettingViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class LegalCommonSettingViewBinder extends ItemViewBinder<CommonSettingInfo, LegalCommonSettingViewHolder> {

    /**
     * Shared by every row, but it reaches a holder only during onBindViewHolder. Set it before
     * rows are bound.
     */
    private LegalCommonSettingViewHolder.onSettingClickListener mOnSettingClickListener;
    private Context mContext;

    @NonNull
    @Override
    protected LegalCommonSettingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_legal_common_setting_item, parent, false);
        // Context of the most recently inflated row. It is passed to initData on every bind.
        mContext = view.getContext();
        return new LegalCommonSettingViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LegalCommonSettingViewHolder holder, @NonNull CommonSettingInfo item) {
        holder.initData(item, mContext);
        // A null listener is not forwarded, so a holder keeps whatever listener an earlier bind
        // gave it.
        if (null != mOnSettingClickListener) {
            holder.setOnSettingClickListener(mOnSettingClickListener);
        }
    }

    public void setOnSettingClickListener(LegalCommonSettingViewHolder.onSettingClickListener onSettingClickListener) {
        this.mOnSettingClickListener = onSettingClickListener;
    }

}
