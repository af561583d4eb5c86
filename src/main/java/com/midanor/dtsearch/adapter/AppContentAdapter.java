/*
 * Binds search hits to service rows that show an icon, a name and an optional intro, and a tap
 * opens the service through OpenUrlUtil. The mIsAll flag chooses how rows are bound. Summary mode
 * is the default and is what the four-argument constructor gives. In that mode the row at index 3
 * becomes a "more" entry that starts AppSearchResultActivity with mType and mWord. The
 * three-argument constructor with isAll false leaves the list empty until setData supplies it.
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
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;

import java.util.List;

public class AppContentAdapter extends RecyclerView.Adapter<AppContentAdapter.ContentViewHolder> {
    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    /**
     * Not read for binding here; it is only forwarded as the "type" extra when the "more" entry is
     * tapped.
     */
    private int mType;
    /**
     * Forwarded as the "word" extra; it stays null when the three-argument constructor is used.
     */
    private String mWord;
    private boolean mIsAll = true;

    public AppContentAdapter(Context context, List<SearchInfo.DataBean.ResultsBean.HitsBean> data, int type,
                             String word) {
        this.mData = data;
        this.mWord = word;
        this.mType = type;
        this.mContext = context;
    }

    /**
     * Used by the full result screen: no list or word is given, so getItemCount returns 0 until
     * setData is called.
     */
    public AppContentAdapter(Context context, int type, boolean isAll) {
        this.mIsAll = isAll;
        this.mType = type;
        this.mContext = context;
    }

    /**
     * Only swaps the list reference, so the caller must tell the RecyclerView to refresh before
     * new rows appear.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean.HitsBean> data) {
        this.mData = data;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_app, parent, false));

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        // The choice is made on every bind, so mIsAll applies to all rows alike.
        if (mIsAll)
            allSearchResult(holder, position);
        else
            searchResult(holder, position);

    }

    private void searchResult(ContentViewHolder holder, final int position) {
        SearchInfo.DataBean.ResultsBean.HitsBean hitsBean = mData.get(position);
        ColorFilterUtil.setImageViewColorFilter(holder.mIvServiceImg, hitsBean.getStatus());
        // Reduces a possibly comma-joined image field to one URL before Glide loads it.
        String serviceImg = getServiceImg(hitsBean.getServiceImg());
        Glide.with(mContext).load(serviceImg).into(holder.mIvServiceImg);
        holder.mTvServiceName.setText(hitsBean.getServiceName());

        // The text is set even when the view is hidden, so a recycled row never keeps the intro of
        // an earlier hit.
        holder.mTvServiceIntro.setVisibility(Tools.isEmpty(hitsBean.getIntro()) ? View.GONE : View.VISIBLE);
        holder.mTvServiceIntro.setText(hitsBean.getIntro());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenUrlUtil keeps the name and title in static fields shared by every caller, so
                // they are assigned from this row just before each openUrl call.
                OpenUrlUtil.mName = mData.get(position).getServiceName();
                OpenUrlUtil.mTitle = mData.get(position).getServiceName();
                OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl(), mData.get(position).getServiceAuthenticationStr(),
                        mData.get(position).getLevel(), mData.get(position).getType(), mData.get(position).getStatus(),
                        mData.get(position).getServiceId());
            }
        });
    }

    private void allSearchResult(ContentViewHolder holder, final int position) {

        SearchInfo.DataBean.ResultsBean.HitsBean hitsBean = mData.get(position);
        ColorFilterUtil.setImageViewColorFilter(holder.mIvServiceImg, hitsBean.getStatus());
        String serviceImg = getServiceImg(hitsBean.getServiceImg());
        Glide.with(mContext).load(serviceImg).into(holder.mIvServiceImg);
        holder.mTvServiceName.setText(hitsBean.getServiceName());
        holder.mTvServiceIntro.setVisibility(Tools.isEmpty(hitsBean.getIntro()) ? View.GONE : View.VISIBLE);
        holder.mTvServiceIntro.setText(hitsBean.getIntro());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = mData.get(position).getServiceName();
                OpenUrlUtil.mTitle = mData.get(position).getServiceName();
                OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl(), mData.get(position).getServiceAuthenticationStr(),
                        mData.get(position).getLevel(), mData.get(position).getType(), mData.get(position).getStatus(),
                        mData.get(position).getServiceId());

            }
        });
        // The listener is attached on every row, but only the row at index 3 makes the "more" view
        // visible.
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppSearchResultActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("word", mWord);
                mContext.startActivity(intent);
            }
        });
        // The fourth item shows the "more" entry instead of a service
        if (position == 3) {
            // The hit at index 3 is still bound but hidden. With 5 hits, rows 0 to 2 show
            // services, row 3 shows "more" and row 4 shows a service again.
            holder.mRlServiceItem.setVisibility(View.GONE);
            holder.mTvMore.setVisibility(View.VISIBLE);

        } else {
            holder.mRlServiceItem.setVisibility(View.VISIBLE);
            holder.mTvMore.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the divider's space so the last row keeps its height. With 4 hits, row
        // 3, the "more" row, loses its divider.
        if (position == mData.size() - 1)
            holder.mDivider.setVisibility(View.INVISIBLE);
        else
            holder.mDivider.setVisibility(View.VISIBLE);
    }

    // Uses the first image when several are given, comma-separated
    private String getServiceImg(String serviceImg) {
        // Stays empty when Tools.isEmpty rejects the input; "a.png,b.png" yields "a.png", and
        // "a.png" is returned as given.
        String s = "";
        if (!Tools.isEmpty(serviceImg)) {
            s = serviceImg.contains(",") ? serviceImg.split(",")[0] : serviceImg;
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the three-argument constructor, shows no rows.
        return null == mData ? 0 : mData.size();
    }

    /**
     * Looks up the views of dtsearch_item_app once per inflated row so binds only set their
     * contents.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvServiceName;
        private TextView mTvServiceIntro;
        private ImageView mIvServiceImg;
        private TextView mTvMore;
        private View mDivider;
        private RelativeLayout mRlServiceItem;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mRlServiceItem = itemView.findViewById(R.id.rl_service_item);
            mIvServiceImg = itemView.findViewById(R.id.iv_service_img);
            mTvServiceName = itemView.findViewById(R.id.tv_service_name);
            mTvServiceIntro = itemView.findViewById(R.id.tv_service_intro);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mDivider = itemView.findViewById(R.id.v_divider);
        }
    }
}
