/*
 * Binds news items to the small-image row layout for a multitype list, using
 * NewsBigImageViewHolder. Before each initData call, the like-count and comment-count flags are
 * copied to the holder; both default to false. Setter changes therefore reach a holder only at its
 * next bind. A click listener is handed to the holder only when one has been set.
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
import com.midanor.dtnews.holder.NewsBigImageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsSmallImageViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsBigImageViewHolder> {

    private Context mContext;
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;
    private int mNewsFromWidthId;
    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;

    @NonNull
    @Override
    protected NewsBigImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtnews_item_small_image, parent, false);
        // Kept from the inflated view so binding can pass a context to the holder.
        mContext = root.getContext();
        return new NewsBigImageViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsBigImageViewHolder holder, @NonNull NewsListInfo.DataBean newsDataInfo) {
        // The flags are applied before initData so the holder can use them while it fills its
        // views.
        holder.setShowLikeNum(mIsShowLikeNum);
        holder.setShowCommentNum(mIsShowCommentNum);
        holder.initData(newsDataInfo, mContext);
        // Skipped when no listener was set; the holder is then given no click listener at bind
        // time.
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

    public void setNewsFromWidthId(int newsFromWidthId) {
        this.mNewsFromWidthId = newsFromWidthId;
    }
}
