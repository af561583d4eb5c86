/*
 * Binds news items to the multi-image row layout for a multitype list. The Glide RequestManager
 * given to the constructor is shared by every holder this binder creates, so all image loads go
 * through that one manager. Binding only passes the item and the context taken from the inflated
 * view to the holder's initData.
 */
package com.midanor.dtnews.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.holder.NewsMultiImageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsMultiImageViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsMultiImageViewHolder> {

    private RequestManager mRequestManager;
    private Context mContext;

    public NewsMultiImageViewBinder(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    protected NewsMultiImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtnews_item_multi_image, parent, false);
        // Taken from the inflated row, so it is set before any bind happens.
        mContext = root.getContext();
        return new NewsMultiImageViewHolder(root, mRequestManager);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsMultiImageViewHolder holder, @NonNull NewsListInfo.DataBean newsDataInfo) {
        // Unlike the other binders, no like, comment or click settings are applied here.
        holder.initData(newsDataInfo, mContext);
    }

}
