/*
 * Renders one card per search result category, each with a nested RecyclerView of that category's
 * hits. getItemViewType maps the category code to SERVICE, GUIDE, NEWS or SPECIAL and also stores
 * that row's hits in the matching list field. onBindViewHolder calls getItemViewType again, and
 * then the matching init method reads that field, so each bind relies on getItemViewType having
 * just run for the same position. The init methods give the card a title, a new
 * LinearLayoutManager and a new child adapter, passing the type constant and search word. A
 * category with no hits hides its whole card.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    /**
     * These values serve as view types and also as the type argument handed to child adapters;
     * NewsContentAdapter forwards it as the "type" extra.
     */
    private static final int SERVICE = 1;
    private static final int GUIDE = 2;
    private static final int NEWS = 3;
    private static final int SPECIAL = 4;
    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean> mData;
    /**
     * Written by getItemViewType and read by the init methods; each field is current only for the
     * position most recently typed with that category.
     */
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mAppBeanList, mGuideBeanList, mNewsBeanList, mSpecialBeanList;
    private String mWord;


    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    /**
     * Used by child adapters created at later binds; cards already bound keep the old word until
     * they rebind.
     */
    public void setWord(String word) {
        mWord = word;
    }

    /**
     * A null list is ignored and the previous data stays. Neither path notifies, so the caller
     * must refresh the adapter.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean> list) {
        if (list == null) {
            return;
        }
        mData = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Requires mData to be set and the position to be in range. The code is switched on as a
        // String, so a null code would throw NullPointerException.
        SearchInfo.DataBean.ResultsBean bean = mData.get(position);
        switch (bean.getCategoryCode()) {
            case "01":
                mAppBeanList = bean.getHits();
                return SERVICE;
            case "02":
                mGuideBeanList = bean.getHits();
                return GUIDE;
            case "03":
                mNewsBeanList = bean.getHits();
                return NEWS;
            case "04":
                mSpecialBeanList = bean.getHits();
                return SPECIAL;
            default:
                // Unknown codes render as SERVICE and store their own hits in mAppBeanList.
                mAppBeanList = bean.getHits();
                return SERVICE;
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All four types share one layout; the view type only changes how the card is filled.
        return new SearchResultViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.dtsearch_item_search_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder searchResultViewHolder, int i) {
        // Calling getItemViewType here refreshes the list fields with this row's hits just before
        // an init method reads them, rather than relying on the holder's stored type.
        switch (getItemViewType(i)) {
            case SERVICE:
                initAppRecycleView(searchResultViewHolder);
                break;
            case GUIDE:
                initGuideRecycleView(searchResultViewHolder);
                break;
            case NEWS:
                initNewsRecycleView(searchResultViewHolder);
                break;
            case SPECIAL:
                initSpecialRecycleView(searchResultViewHolder);
                break;
            default:
                break;
        }
    }

    private void initSpecialRecycleView(SearchResultViewHolder searchResultViewHolder) {
        // Missing or empty hits hide the card and its parts. The other path resets them to VISIBLE
        // because a holder may be reused for another category.
        if (mSpecialBeanList == null || mSpecialBeanList.isEmpty()) {
            searchResultViewHolder.mRlTitle.setVisibility(View.GONE);
            searchResultViewHolder.mVTop.setVisibility(View.GONE);
            searchResultViewHolder.mRvContent.setVisibility(View.GONE);
            searchResultViewHolder.itemView.setVisibility(View.GONE);

        } else {
            searchResultViewHolder.itemView.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRlTitle.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRvContent.setVisibility(View.VISIBLE);
            searchResultViewHolder.mVTop.setVisibility(View.VISIBLE);
            searchResultViewHolder.mTvCategory.setText("相关服务主题");
            // A new layout manager and child adapter are built on every bind, so the nested list
            // is rebuilt from the current hits each time.
            searchResultViewHolder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            searchResultViewHolder.mRvContent.setAdapter(new ContentAdapter(mContext, mSpecialBeanList, SPECIAL, mWord));
        }
    }

    private void initGuideRecycleView(SearchResultViewHolder searchResultViewHolder) {
        if (mGuideBeanList == null || mGuideBeanList.isEmpty()) {
            searchResultViewHolder.mRlTitle.setVisibility(View.GONE);
            searchResultViewHolder.mVTop.setVisibility(View.GONE);
            searchResultViewHolder.mRvContent.setVisibility(View.GONE);
            searchResultViewHolder.itemView.setVisibility(View.GONE);

        } else {
            searchResultViewHolder.itemView.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRlTitle.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRvContent.setVisibility(View.VISIBLE);
            searchResultViewHolder.mVTop.setVisibility(View.VISIBLE);
            searchResultViewHolder.mTvCategory.setText("办事指南");
            searchResultViewHolder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            searchResultViewHolder.mRvContent.setAdapter(new ContentAdapter(mContext, mGuideBeanList, GUIDE, mWord));
        }
    }


    private void initAppRecycleView(SearchResultViewHolder searchResultViewHolder) {
        if (mAppBeanList == null || mAppBeanList.isEmpty()) {
            searchResultViewHolder.mRlTitle.setVisibility(View.GONE);
            searchResultViewHolder.mVTop.setVisibility(View.GONE);
            searchResultViewHolder.mRvContent.setVisibility(View.GONE);
            searchResultViewHolder.itemView.setVisibility(View.GONE);
        } else {
            searchResultViewHolder.itemView.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRlTitle.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRvContent.setVisibility(View.VISIBLE);
            searchResultViewHolder.mVTop.setVisibility(View.VISIBLE);
            searchResultViewHolder.mTvCategory.setText("相关微应用");
            searchResultViewHolder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            // Service hits, including hits from unknown category codes, go to AppContentAdapter
            // rather than ContentAdapter.
            searchResultViewHolder.mRvContent.setAdapter(new AppContentAdapter(mContext, mAppBeanList, SERVICE, mWord));
        }

    }

    private void initNewsRecycleView(SearchResultViewHolder searchResultViewHolder) {
        if (mNewsBeanList == null || mNewsBeanList.isEmpty()) {
            searchResultViewHolder.mRlTitle.setVisibility(View.GONE);
            searchResultViewHolder.mVTop.setVisibility(View.GONE);
            searchResultViewHolder.mRvContent.setVisibility(View.GONE);
            searchResultViewHolder.itemView.setVisibility(View.GONE);
        } else {
            searchResultViewHolder.itemView.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRlTitle.setVisibility(View.VISIBLE);
            searchResultViewHolder.mRvContent.setVisibility(View.VISIBLE);
            searchResultViewHolder.mVTop.setVisibility(View.VISIBLE);
            searchResultViewHolder.mTvCategory.setText("新闻资讯");
            searchResultViewHolder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            // This NewsContentAdapter constructor keeps its mIsAll true, so the news card shows
            // the "more" entry at position 3, which sends NEWS (3) and mWord to the result screen.
            searchResultViewHolder.mRvContent.setAdapter(new NewsContentAdapter(mContext, mNewsBeanList, NEWS, mWord));
        }
    }


    @Override
    public int getItemCount() {
        // Counts categories, not hits: one card per ResultsBean.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds one category card's title bar and category text, a top view and the nested hit list.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCategory;
        private RecyclerView mRvContent;
        private View mVTop;
        private RelativeLayout mRlTitle;

        private SearchResultViewHolder(View itemView) {
            super(itemView);
            mRlTitle = itemView.findViewById(R.id.rl_item_title);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mVTop = itemView.findViewById(R.id.v_top);
            mRvContent = itemView.findViewById(R.id.rv_content);
        }
    }
}
