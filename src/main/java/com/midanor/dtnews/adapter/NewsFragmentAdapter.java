/*
 * Shows a RecyclerView list of news items, one row layout per item. setNewsList hands over the
 * item list, onBindViewHolder fills title, source line and optional picture, and a row tap opens
 * that item through OpenUrlUtil.
 */
package com.midanor.dtnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

import java.util.List;

public class NewsFragmentAdapter extends RecyclerView.Adapter<NewsFragmentAdapter.NewsFragmentViewHolder> {

    private Context mContext;
    private List<NewsListInfo.DataBean> mNewsList;

    public NewsFragmentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the reference; it does not notify the adapter, so the caller must trigger a
     * refresh.
     */
    public void setNewsList(List<NewsListInfo.DataBean> newsList) {
        this.mNewsList = newsList;
    }

    @Override
    public NewsFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsFragmentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtnews_fragment_news_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsFragmentViewHolder holder, int position) {
        // Final so the click listener below opens the item bound here, not whatever the holder
        // shows later.
        final NewsListInfo.DataBean mNewsInfo = mNewsList.get(position);
        holder.tvHomeRecommendTitle.setText(mNewsInfo.getTitle());
        // Source line is the publish time and the excerpter joined by " | ", e.g. a time of 10:30
        // and an excerpter X give "10:30 | X".
        holder.tvHomeRecommendFrom.setText(mNewsInfo.getPublishTime() + " | " + mNewsInfo.getExcerpter());
        // Visibility is set in both branches because recycled holders keep the state from their
        // previous item.
        if (Tools.isEmpty(mNewsInfo.getPic1())) {
            holder.ivHomeRecommendPic.setVisibility(View.GONE);
        } else {
            holder.ivHomeRecommendPic.setVisibility(View.VISIBLE);
            // Shows the placeholder drawable while Glide loads the first picture.
            Glide.with(mContext).load(mNewsInfo.getPic1()).placeholder(R.drawable.dtnews_temp_pic).into(holder.ivHomeRecommendPic);
        }
        holder.rlHomeRecommendLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openNewsInNewsList(mContext, mNewsInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setNewsList has supplied a non-null list.
        return mNewsList == null ? 0 : mNewsList.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the view tree again.
     */
    static class NewsFragmentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlHomeRecommendLine;
        private TextView tvHomeRecommendTitle;
        private TextView tvHomeRecommendFrom;
        private ImageView ivHomeRecommendPic;

        public NewsFragmentViewHolder(View parent) {
            super(parent);
            rlHomeRecommendLine = (RelativeLayout) parent.findViewById(R.id.rl_home_recommend_line);
            tvHomeRecommendTitle = (TextView) parent.findViewById(R.id.tv_home_recommend_title);
            tvHomeRecommendFrom = (TextView) parent.findViewById(R.id.tv_home_recommend_from);
            ivHomeRecommendPic = (ImageView) parent.findViewById(R.id.iv_home_recommend_pic);
        }

    }
}
