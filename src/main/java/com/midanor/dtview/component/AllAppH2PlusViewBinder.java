/*
 * Binds ServiceAppInfo.ServiceAppInfoBean items to AllAppH2PlusViewHolder rows inflated from
 * dtview_all_app_item_h2_plus. The owner configures the binder through its setters, and those
 * values are pushed into each holder every time a row is bound: extra display data, subscribe
 * data, then the item itself, then any click listeners. The decoration flag is the exception, as
 * it is read only when a holder is created.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 应用中心 item
 */

public class AllAppH2PlusViewBinder extends ItemViewBinder<ServiceAppInfo.ServiceAppInfoBean, AllAppH2PlusViewHolder> {

    private Context mContext;
    /**
     * Read only in onCreateViewHolder, so setShowDecoration affects holders created after the call
     * and leaves existing ones as they were.
     */
    private boolean mIsShowDecoration;
    private boolean mIsShowSubscribe;
    private List<SubscribeInfo> mSubscribeInfoList;
    /**
     * Stays 0 until setImgResId is called; mIsShowTitle is the only flag here that starts true.
     */
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle=true;

    private AllAppH2PlusViewHolder.OnSubscribeClickListener mOnSubscribeClickListener;
    private AllAppH2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected AllAppH2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_all_app_item_h2_plus, parent, false);
        mContext = view.getContext();
        return new AllAppH2PlusViewHolder(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllAppH2PlusViewHolder holder, @NonNull ServiceAppInfo.ServiceAppInfoBean item) {
        // Extra data and subscribe data are handed over before initData, so the holder already has
        // them when it processes the item; since they are read on every bind, setter changes show
        // up once rows are rebound.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.setSubscribeData(mIsShowSubscribe, mSubscribeInfoList);
        holder.initData(item,mContext);
        // With no listener set, the holder's setter is skipped entirely rather than called with
        // null.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
        if (mOnSubscribeClickListener != null) {
            holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
        }
    }

    public void setOnSubscribeClickListener(AllAppH2PlusViewHolder.OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public void setOnExhibitionHeaderClickListener(AllAppH2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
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

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }
}
