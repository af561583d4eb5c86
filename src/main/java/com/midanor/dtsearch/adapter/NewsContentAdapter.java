/*
 * Binds news search hits into rows of the dtsearch_item_news layout. Each row shows an optional
 * picture, a hot badge, the title, a view count and a line made from the formatted day and the
 * source, and tapping it hands the hit to OpenUrlUtil.openNewsInSearch. The mIsAll flag picks one
 * of two bind paths. The summary path also turns the row at position 3 into a "more" entry that
 * opens AppSearchResultActivity with the stored type and word, and it hides the divider on the
 * last row.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;

import java.util.Date;
import java.util.List;

public class NewsContentAdapter extends RecyclerView.Adapter<NewsContentAdapter.ContentViewHolder> {

    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private String mWord;
    private int mType;
    /**
     * Defaults to true, so the list-taking constructor always gives the summary layout with the
     * "more" entry; only the second constructor can turn it off.
     */
    private boolean mIsAll = true;

    public NewsContentAdapter(Context context, List<SearchInfo.DataBean.ResultsBean.HitsBean> list, int type, String word) {
        mData = list;
        mWord = word;
        mType = type;
        mContext = context;
    }

    /**
     * Leaves mData and mWord null, so getItemCount reports 0 until setData supplies a list.
     */
    public NewsContentAdapter(Context context, int type, boolean isAll) {
        mIsAll = isAll;
        mType = type;
        mContext = context;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter for rows to redraw. Click
     * listeners read mData when tapped, so they see the new list.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean.HitsBean> list) {
        mData = list;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContentViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.dtsearch_item_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder contentViewHolder, int i) {
        if (mIsAll){
            allSearchResult(contentViewHolder, i);
        } else {
            searchResult(contentViewHolder, i);
        }
    }

    private void searchResult(final ContentViewHolder contentViewHolder, final int i) {
        final SearchInfo.DataBean.ResultsBean.HitsBean dataBean = mData.get(i);
        // Each visibility is set both ways because holders are reused, and a row without a picture
        // or hot flag must undo what an earlier bind showed.
        contentViewHolder.mIvNewsImg.setVisibility(Tools.isEmpty(dataBean.getPic1()) ? View.GONE : View.VISIBLE);
        contentViewHolder.mIvHot.setVisibility(dataBean.getIsHot() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(dataBean.getPic1()).into(contentViewHolder.mIvNewsImg);
        contentViewHolder.mTvNewsTitle.setText(dataBean.getTitle());
        contentViewHolder.mTvPageNum.setText("浏览 " + dataBean.getPv());
        // An empty or unparsable time gives "", so a hit with a source but no time shows " |
        // source".
        String time = getTime(dataBean.getTime());
        String source = dataBean.getSource();
        if (Tools.isEmpty(source)) {
            contentViewHolder.mTvNewsFrom.setText(time);
        } else {
            contentViewHolder.mTvNewsFrom.setText(time + " | " + source);
        }
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the hit opened is whatever mData
                // holds at that index when the row is tapped.
                OpenUrlUtil.openNewsInSearch(mContext, mData.get(i));
            }
        });
    }

    private void allSearchResult(final ContentViewHolder contentViewHolder, final int i) {
        final SearchInfo.DataBean.ResultsBean.HitsBean dataBean = mData.get(i);
        contentViewHolder.mIvNewsImg.setVisibility(Tools.isEmpty(dataBean.getPic1()) ? View.GONE : View.VISIBLE);
        contentViewHolder.mIvHot.setVisibility(dataBean.getIsHot() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(dataBean.getPic1()).into(contentViewHolder.mIvNewsImg);
        contentViewHolder.mTvNewsTitle.setText(dataBean.getTitle());
        contentViewHolder.mTvPageNum.setText("浏览 " + dataBean.getPv());
        String time = getTime(dataBean.getTime());
        String source = dataBean.getSource();
        if (Tools.isEmpty(source)) {
            contentViewHolder.mTvNewsFrom.setText(time);
        } else {
            contentViewHolder.mTvNewsFrom.setText(time + " | " + source);
        }
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openNewsInSearch(mContext, mData.get(i));
            }
        });
        // Set on every row but visible only at position 3; it sends mType and mWord as the "type"
        // and "word" extras.
        contentViewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppSearchResultActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("word", mWord);
                mContext.startActivity(intent);
            }
        });
        // The fourth row is replaced by the "more" entry
        if (i == 3) {
            contentViewHolder.mRlItem.setVisibility(View.GONE);
            contentViewHolder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.mRlItem.setVisibility(View.VISIBLE);
            contentViewHolder.mTvMore.setVisibility(View.GONE);
        }
        // Example: with four hits, rows 0 to 2 show news, and row 3 shows only the "more" text
        // and, being last, hides its divider. INVISIBLE still reserves the divider's space. Rows
        // past position 3 bind as normal news rows.
        if (i == mData.size() - 1) {
            contentViewHolder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            contentViewHolder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "" when Tools.isEmpty reports the string empty or when DateUtil.stringToDateTime
     * gives no date, so callers never get null.
     */
    private String getTime(String time) {
        if (Tools.isEmpty(time)) {
            return "";
        }
        Date date = DateUtil.stringToDateTime(time);
        if (date == null) {
            return "";
        }
        return DateUtil.getDay(date);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's child views once per inflated row; mRlItem wraps the news content that
     * the "more" row hides.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvNewsImg, mIvHot;
        private TextView mTvNewsTitle;
        private TextView mTvPageNum, mTvNewsFrom;
        private TextView mTvMore;
        private View mDivider;
        private RelativeLayout mRlItem;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_news_item);
            mIvNewsImg = itemView.findViewById(R.id.iv_news_img);
            mTvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            mIvHot = itemView.findViewById(R.id.iv_news_hot);
            mTvPageNum = itemView.findViewById(R.id.tv_news_page_view);
            mTvNewsFrom = itemView.findViewById(R.id.tv_news_from);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mDivider = itemView.findViewById(R.id.v_divider);
        }
    }
}
