/*
 * Binds news items to the text-only row layout for a multitype list, using NewsTextViewHolder. On
 * each bind, the like-count and comment-count flags, which default to false, are copied to the
 * holder first, then initData fills it. Setter changes take effect at the next bind.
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
import com.midanor.dtnews.holder.NewsTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsTextViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsTextViewHolder> {

    private Context mContext;
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;
    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;

    @NonNull
    @Override
    protected NewsTextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtnews_item_text, parent, false);
        // Taken from the inflated row, so it exists before any bind.
        mContext = root.getContext();
        return new NewsTextViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsTextViewHolder holder, @NonNull NewsListInfo.DataBean newsDataInfo) {
        holder.setShowLikeNum(mIsShowLikeNum);
        holder.setShowCommentNum(mIsShowCommentNum);
        holder.initData(newsDataInfo, mContext);
        // A holder gets the click listener only when one was set before binding.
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
