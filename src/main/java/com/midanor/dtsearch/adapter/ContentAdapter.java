/*
 * Binds search hits to one-line text rows, and mType decides both the label and what a tap opens.
 * Type 1 rows are services: they show the service name and open through openUrl with the hit's
 * service parameters. Other types show the title. Type 3 opens as news, type 4 opens a URL, and
 * any other value opens as a subject or guide. As with mIsAll, summary mode turns the row at index
 * 3 into a "more" entry that starts AppSearchResultActivity with the type and search word.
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

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    /**
     * Read on every bind and every tap, so changing it would change both labels and click routes.
     */
    private int mType;
    private String mWord;
    /**
     * True unless the three-argument constructor passes false, so the four-argument constructor
     * always binds in summary mode.
     */
    private boolean mIsAll = true;

    public ContentAdapter(Context context, List<SearchInfo.DataBean.ResultsBean.HitsBean> data, int type,
                          String word) {
        this.mData = data;
        this.mWord = word;
        this.mType = type;
        this.mContext = context;
    }

    /**
     * No list or word is set here; rows appear only after setData and a refresh by the caller.
     */
    public ContentAdapter(Context context, int type, boolean isAll) {
        this.mIsAll = isAll;
        this.mType = type;
        this.mContext = context;
    }

    /**
     * Replaces the list reference only; no notify call is made, so the RecyclerView keeps its old
     * rows until told.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean.HitsBean> data) {
        this.mData = data;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_content, parent, false));

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        if (mIsAll)
            allSearchResult(holder, position);
        else
            searchResult(holder, position);

    }

    /**
     * Single-result mode binds the same label and click route as summary mode, but without the
     * "more" row or the divider handling.
     */
    private void searchResult(ContentViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text placed in OpenUrlUtil's shared static fields matches the row label: the
                // service name for type 1, the title otherwise.
                if (mType == 1) {
                    OpenUrlUtil.mName = mData.get(position).getServiceName();
                    OpenUrlUtil.mTitle = mData.get(position).getServiceName();
                } else {
                    OpenUrlUtil.mName = mData.get(position).getTitle();
                    OpenUrlUtil.mTitle = mData.get(position).getTitle();
                }
                // Types are checked in order: 3, then 1, then 4. Any value outside these,
                // including 0 or 2, reaches the subject-or-guide branch.
                if (mType == 3) {
                    OpenUrlUtil.openNewsInSearch(mContext, mData.get(position));
                } else if (mType == 1) {
                    OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl(), mData.get(position).getServiceAuthenticationStr(),
                            mData.get(position).getLevel(), mData.get(position).getType(), mData.get(position).getStatus(),
                            mData.get(position).getServiceId());
                } else if (mType==4) {
                    String url = mData.get(position).getUrl();
                    // URL type 2 points to an in-app exhibition page
                    if (2 == mData.get(position).getUrlType()) {
                        // The hit's URL is replaced with an in-app link built from its page info
                        // id, so a page info id of 12 gives the link ending in
                        // "pageexhibitionid=12".
                        url = "syzwfw://pageexhibition?pageexhibitionid="+mData.get(position).getPageInfoId();
                    }
                    // The one-argument openUrl is used, so no authentication, level or status
                    // values are passed for these rows.
                    OpenUrlUtil.openUrl(mContext, url);
                }else {
                    OpenUrlUtil.openSubjectOrGuideInSearch(mContext, mData.get(position));
                }


            }
        });
        // The label follows the same type rule as the name stored before opening.
        if (mType == 1)
            holder.mTvContent.setText(mData.get(position).getServiceName());
        else
            holder.mTvContent.setText(mData.get(position).getTitle());


    }

    private void allSearchResult(ContentViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    OpenUrlUtil.mName = mData.get(position).getServiceName();
                    OpenUrlUtil.mTitle = mData.get(position).getServiceName();
                } else {
                    OpenUrlUtil.mName = mData.get(position).getTitle();
                    OpenUrlUtil.mTitle = mData.get(position).getTitle();
                }
                if (mType == 3) {
                    OpenUrlUtil.openNewsInSearch(mContext, mData.get(position));
                } else if (mType == 1) {
                    OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl(), mData.get(position).getServiceAuthenticationStr(),
                            mData.get(position).getLevel(), mData.get(position).getType(), mData.get(position).getStatus(),
                            mData.get(position).getServiceId());
                } else if (mType==4) {
                    String url = mData.get(position).getUrl();
                    // URL type 2 points to an in-app exhibition page
                    if (2 == mData.get(position).getUrlType()) {
                        // Built the same way as in single-result mode; both branches must change
                        // together to keep the two modes consistent.
                        url = "syzwfw://pageexhibition?pageexhibitionid="+mData.get(position).getPageInfoId();
                    }
                    OpenUrlUtil.openUrl(mContext, url);
                }else {
                    OpenUrlUtil.openSubjectOrGuideInSearch(mContext, mData.get(position));
                }
            }
        });
        // Attached on every row, but only reachable where index 3 makes the "more" view visible.
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppSearchResultActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("word", mWord);
                mContext.startActivity(intent);
            }
        });
        String title;
        if (mType == 1)
            title = mData.get(position).getServiceName();
        else
            title = mData.get(position).getTitle();
        holder.mTvContent.setText(title);
        // The fourth item shows the "more" entry instead of a result
        if (position == 3) {
            // The hit at index 3 is bound but hidden. With 6 hits, rows 0 to 2 and 4 to 5 show
            // results, and row 3 shows "more".
            holder.mRlItem.setVisibility(View.GONE);
            holder.mTvMore.setVisibility(View.VISIBLE);

        } else {
            holder.mRlItem.setVisibility(View.VISIBLE);
            holder.mTvMore.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the separator's space. With 3 hits, row 2 has no
        // separator and no "more" row exists.
        if (position == mData.size() - 1)
            holder.mView.setVisibility(View.INVISIBLE);
        else
            holder.mView.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        // A null list, as left before setData, yields zero rows.
        return null == mData ? 0 : mData.size();
    }

    /**
     * Finds the views of dtsearch_item_content once per inflated row, so each bind only sets text,
     * visibility and listeners.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvArrowRight;
        private TextView mTvContent;
        private RelativeLayout mRlItem;
        private TextView mTvMore;
        private View mView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mIvArrowRight = itemView.findViewById(R.id.iv_arrow_right);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mView = itemView.findViewById(R.id.view);
        }
    }
}
