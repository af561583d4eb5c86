/*
 * Shows news search results for the keyword in the launching intent. It uses the same layout as
 * the general results screen but is fixed to category 03 and a single ContentAdapter. initView
 * requests 15 items at offset 0. initRecycleView keeps the hits of the 03 group and enables load
 * more when that group is full, and loadMore appends further 03 hits. The load-more handler
 * derives each offset from mPage rather than from the response.
 */
package com.midanor.dtsearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.ContentAdapter;
import com.midanor.dtsearch.controller.SearchController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import java.util.List;

public class NewsSearchResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the category code passed to the load-more searches; the literal 03 used elsewhere in
     * this class must stay equal to it.
     */
    public static final String NEWS = "03";
    private RecyclerView mRvNews;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private SearchController mSearchController;
    private ContentAdapter mContentAdapter;
    private String mWord;
    private String mCityCode;
    private PtrLClassicFrameLayout mPtr;
    /**
     * Starts at 0 for the first page, which initView requests directly.
     */
    private int mPage = 0;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView() {
        mRvNews = (RecyclerView) findViewById(R.id.rv_search);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mPtr = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initPtr();
        mTvTitle.setText("新闻");
        if (getIntent() != null) {
            mWord = getIntent().getStringExtra("word");
        }

        mSearchController = new SearchController(this);
        mRvNews.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(this, 3, false);
        mRvNews.setAdapter(mContentAdapter);
        // The city code rule matches the general results screen: the default is sent as is, and
        // any other stored code gets 999 appended.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        if (!cityCode.equals("210199")) {
            mCityCode = cityCode + "999";
        } else {
            mCityCode = cityCode;
        }
        mSearchController.search(mWord, mCityCode, 15, 0, "03");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    private void initPtr() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // startNo is an item offset: the first load-more starts at item 15 and the next
                // at item 30.
                mSearchController.search(mWord, mCityCode, 15, ++mPage * 15, NewsSearchResultActivity.NEWS);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // Load more stays off until initRecycleView sees a full 03 group.
        mPtr.setMode(PtrFrameLayout.Mode.NONE);
    }

    /**
     * Groups with any other category code are ignored. If no 03 group is present, mData keeps its
     * previous value, null on the first call, and the adapter is still refreshed with it.
     */
    public void initRecycleView(SearchInfo.DataBean data) {
        if (data != null) {
            if (data.getResults() != null && data.getResults().size() > 0) {
                for (int i = 0; i < data.getResults().size(); i++) {
                    if (data.getResults().get(i).getCategoryCode().equals("03")) {
                        if (data.getResults().get(i).getHits().size() < 15) {
                            mPtr.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }
                        mData = data.getResults().get(i).getHits();
                    }

                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the hits of every 03 group to the list built by initRecycleView and refreshes the
     * adapter. After refreshComplete ends the indicator, it leaves the load-more mode as it was.
     */
    public void loadMore(SearchInfo.DataBean data) {
        mPtr.refreshComplete();
        if (data != null) {
            if (data.getResults() != null && data.getResults().size() > 0) {
                for (int i = 0; i < data.getResults().size(); i++) {
                    if (data.getResults().get(i).getCategoryCode().equals("03")) {
                        mData.addAll(data.getResults().get(i).getHits());
                    }
                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
