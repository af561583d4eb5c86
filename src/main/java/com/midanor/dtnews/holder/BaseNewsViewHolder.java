/*
 * Binds the fields shared by every news row: the title, a "time | source" line, like and comment
 * counts, and a row click that opens the item through OpenUrlUtil. Subclasses call initData
 * through super and then load their own pictures. The two show flags are read inside initData, so
 * setShowLikeNum and setShowCommentNum affect only binds made after they are set.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

public class BaseNewsViewHolder extends RecyclerView.ViewHolder {
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;
    private RelativeLayout mRlNews;

    private TextView mTvNewsTitle;
    private TextView mTvNewsFrom;
    private TextView mTvNewsLike;
    private TextView mTvNewsComment;
    private onNewsClickListener mOnNewsClickListener;

    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        mRlNews = (RelativeLayout) itemView.findViewById(R.id.rl_news_line);

        mTvNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
        mTvNewsFrom = (TextView) itemView.findViewById(R.id.tv_news_from);

        mTvNewsLike = (TextView) itemView.findViewById(R.id.tv_news_like);
        mTvNewsComment = (TextView) itemView.findViewById(R.id.tv_news_comment);

    }

    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        mRlNews.setTag(getAdapterPosition());
        mRlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's item and context, so a recycled holder opens
                // the item from its latest bind.
                OpenUrlUtil.openNewsInNewsList(context, dataBean);
            }
        });

        mTvNewsTitle.setText(dataBean.getTitle());

        mTvNewsFrom.setText(dataBean.getPublishTime() + " | " + dataBean.getExcerpter());


        // Both counts stay hidden unless their flags were set to true; the texts below are filled
        // either way.
        mTvNewsLike.setVisibility(mIsShowLikeNum ? View.VISIBLE : View.GONE);
        mTvNewsComment.setVisibility(mIsShowCommentNum ? View.VISIBLE : View.GONE);

        int likes = dataBean.getLikeNum();
        // Likes above 99 are capped: 150 shows as "99+赞 | ", while 7 shows as "7赞 | ".
        mTvNewsLike.setText(likes > 99 ? "99+赞 | " : likes + "赞 | ");

        int comments = dataBean.getCommentNum();
        // Zero comments shows a placeholder text instead of "0评论"; 100 or more shows "99+评论", and
        // 42 shows "42评论".
        if (comments == 0) {
            mTvNewsComment.setText("暂无评论");
        } else if (comments > 99) {
            mTvNewsComment.setText("99+评论");
        } else {
            mTvNewsComment.setText(comments + "评论");
        }
    }


    /**
     * 设置是否显示点赞数
     *
     * @param b 是否显示
     */
    public void setShowLikeNum(boolean b) {
        mIsShowLikeNum = b;
    }

    /**
     * 设置是否显示评论数
     *
     * @param b 是否显示
     */
    public void setShowCommentNum(boolean b) {
        mIsShowCommentNum = b;
    }

    /**
     * 设置点击接口
     *
     * @param onNewsClickListener 接口
     */
    public void setOnMessageHeaderClickListener(onNewsClickListener onNewsClickListener) {
        this.mOnNewsClickListener = onNewsClickListener;
    }

    /**
     * Callback type implemented by NewsFragment; receives the clicked view.
     */
    public interface onNewsClickListener {
        void onNewsClick(View view);
    }

}
