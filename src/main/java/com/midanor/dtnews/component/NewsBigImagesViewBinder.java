/*
 * Binds news items to the big-image row layout for a multitype list, using NewsImagesViewHolder.
 * The holder's context comes from the first inflated view. The like-count and comment-count flags
 * default to false and are copied to the holder on every bind, before initData. Setter changes
 * therefore show up on the next bind.
 */
package com.midanor.dtnews.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtnews.holder.NewsImagesViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsBigImagesViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsImagesViewHolder> {

    private Context mContext;
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;
    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;

    @NonNull
    @Override
    protected NewsImagesViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtnews_item_big_image, parent, false);
        // Kept from the inflated view so onBindViewHolder has a context without one being passed
        // in.
        mContext = root.getContext();
        return new NewsImagesViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsImagesViewHolder holder, @NonNull NewsListInfo.DataBean newsDataInfo) {
        holder.setShowLikeNum(mIsShowLikeNum);
        holder.setShowCommentNum(mIsShowCommentNum);
        holder.initData(newsDataInfo, mContext);
        // With no listener set, the holder is not given a click listener at bind time.
        if (mOnNewsClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnNewsClickListener);
        }
    }

    public void setShowLikeNum(boolean showLikeNum) {
        this.mIsShowLikeNum = showLikeNum;
    }

    public void setShowCommentNum(boolean showCommentNum) {
        this.mIsShowCommentNum = showCommentNum;
    }

    public void setOnNewsClickListener(BaseNewsViewHolder.onNewsClickListener onNewsClickListener) {
        this.mOnNewsClickListener = onNewsClickListener;
    }
}
