/*
 * Binds ServiceAppInfo.ServiceAppInfoBean items to AllAppH2PlusViewHolder2 rows inflated from
 * dtview_subscribe_service. It works like AllAppH2PlusViewBinder without the extra image, more and
 * title settings: each bind pushes the subscribe flag and list, then the item, then any non-null
 * click listeners into the holder.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder2;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 应用中心 item
 */

public class AllAppH2PlusViewBinder2 extends ItemViewBinder<ServiceAppInfo.ServiceAppInfoBean, AllAppH2PlusViewHolder2> {

    private Context mContext;
    /**
     * Only onCreateViewHolder reads this, so call setShowDecoration before the list creates its
     * rows; rows already created keep the value they were built with.
     */
    private boolean mIsShowDecoration;
    private boolean mIsShowSubscribe;
    /**
     * Stored by reference from setSubscribeInfoList and passed as is to each holder, so changes
     * the caller makes to that list are seen by later binds.
     */
    private List<SubscribeInfo> mSubscribeInfoList;

    private AllAppH2PlusViewHolder2.OnSubscribeClickListener mOnSubscribeClickListener;
    private AllAppH2PlusViewHolder2.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected AllAppH2PlusViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_subscribe_service, parent, false);
        mContext = view.getContext();
        return new AllAppH2PlusViewHolder2(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllAppH2PlusViewHolder2 holder, @NonNull ServiceAppInfo.ServiceAppInfoBean item) {
        // Subscribe data goes in before initData so it is already on the holder when the item is
        // processed.
        holder.setSubscribeData(mIsShowSubscribe, mSubscribeInfoList);
        holder.initData(item,mContext);
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
        if (mOnSubscribeClickListener != null) {
            holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
        }
    }

    public void setOnSubscribeClickListener(AllAppH2PlusViewHolder2.OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public void setOnExhibitionHeaderClickListener(AllAppH2PlusViewHolder2.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setShowSubscribe(boolean showSubscribe) {
        mIsShowSubscribe = showSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
    }

}
