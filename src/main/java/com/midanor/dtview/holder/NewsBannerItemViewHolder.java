/*
 * Binds one news banner page: createView inflates the item layout and caches its title, source,
 * comment-count and like-count views plus the clickable container, and updateView fills those
 * cached views from a NewsBannerInfo.DataBean and routes taps to OpenUrlUtil.openNewsInBanner. The
 * banner must call createView before updateView, because updateView only touches the fields that
 * createView sets.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class NewsBannerItemViewHolder implements BannerHolder<NewsBannerInfo.DataBean> {

    private TextView mTextViewTitle;
    private TextView mTextViewFrom;
    private TextView mTextViewCommentNum;
    private TextView mTextViewLikeNum;
    private LinearLayout mItem;

    @Override
    public View createView(final Context context) {
        // Inflating with a null parent returns the layout root unattached, leaving the banner to
        // add it.
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_news_banner_item, null);
        mItem = (LinearLayout) view.findViewById(R.id.item);
        mTextViewTitle = (TextView) view.findViewById(R.id.top_line_title);
        mTextViewFrom = (TextView) view.findViewById(R.id.top_line_from);
        mTextViewCommentNum = (TextView) view.findViewById(R.id.top_line_comment);
        mTextViewLikeNum = (TextView) view.findViewById(R.id.top_line_like);
        return view;
    }

    @Override
    public void updateView(final Context context, int position, final NewsBannerInfo.DataBean data) {
        mTextViewTitle.setText(data.getTitle());
        mTextViewFrom.setText(data.getExcerpter());
        int commentNum = data.getCommentNum();
        int likeNum = data.getLikeNum();

        // Comment counts map to three labels: 0 gives a fixed text with no number, 150 gives the
        // capped 99+ form, and 42 gives 42 followed by the suffix.
        if (commentNum == 0) {
            mTextViewCommentNum.setText("暂无评论");
        } else if (commentNum > 99) {
            mTextViewCommentNum.setText("99+评论");
        } else {
            mTextViewCommentNum.setText(data.getCommentNum() + "评论");
        }

        // Likes have no zero case, so 0 likes shows as 0 followed by the suffix.
        if (likeNum > 99) {
            mTextViewLikeNum.setText("99+赞");
        } else {
            mTextViewLikeNum.setText(data.getLikeNum() + "赞");
        }

        // The listener is replaced on every update so a reused page opens the data it currently
        // shows.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUrlUtil.openNewsInBanner(context, data);
            }
        });

    }
}
