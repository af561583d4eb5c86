/*
 * Shows one category of search results for a keyword from the launching intent, paging through
 * them with a pull-up load-more frame. initView picks the category code, title and adapter from
 * the int type extra, then asks SearchController for the first 15 hits. initRecycleView and
 * loadMore receive result data, update the shown list and decide from each group's size whether
 * another page may be requested. mStartNo is the shared offset that the load-more handler reads
 * and that the two result methods advance.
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
import com.midanor.dtsearch.adapter.AppContentAdapter;
import com.midanor.dtsearch.adapter.ContentAdapter;
import com.midanor.dtsearch.adapter.NewsContentAdapter;
import com.midanor.dtsearch.controller.SearchController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import java.util.List;

public class AppSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * These are the category codes sent as the last search argument; mType values 1 to 4 select
     * APP, GUIDE, NEWS and SPECIAL in that order, via getTitleByType.
     */
    public static final String APP = "01";
    public static final String GUIDE = "02";
    public static final String NEWS = "03";
    public static final String SPECIAL = "04";
    private RecyclerView mRvApp;
    private SearchController mSearchController;
    private ContentAdapter mContentAdapter;
    private AppContentAdapter mAppContentAdapter;
    private NewsContentAdapter mNewsContentAdapter;
    private String mWord;
    private int mType;
    private String mCityCode;
    private PtrLClassicFrameLayout mPtr;
    // 搜索时每页返回的条数
    private final static int PAGE_SIZE = 15;
    // 加载更多时当前的页数
    private int mPage = 0;
    // 加载更多时搜索结果的开头是从第几条数据算起
    private int mStartNo = 0;
    // type代表搜索结果的分类类型“app,guide,news,special”
    private String type;
    /**
     * Holds the hits currently shown: initRecycleView replaces the list, loadMore appends to it,
     * and this same list is handed to the active adapter.
     */
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView() {
        mRvApp = (RecyclerView) findViewById(R.id.rv_search);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mPtr = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initPtr();
        if (getIntent() != null) {
            // A missing type extra defaults to 1, the app category.
            mType = getIntent().getIntExtra("type", 1);
            mWord = getIntent().getStringExtra("word");
        }
        // getTitleByType also sets the type field, so it must run before the search call below;
        // otherwise the request would go out with a null category.
        mTvTitle.setText(getTitleByType());
        mSearchController = new SearchController(this);
        mRvApp.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(this, mType, false);
        mAppContentAdapter = new AppContentAdapter(this, mType, false);
        mNewsContentAdapter = new NewsContentAdapter(this, mType, false);
        mRvApp.setAdapter(getAdapterByType());
        // A stored city code other than the default gets 999 appended before it is sent; the
        // default is sent unchanged.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        if (!cityCode.equals("210199")) {
            mCityCode = cityCode + "999";
        } else {
            mCityCode = cityCode;
        }
        mSearchController.search(mWord, mCityCode, PAGE_SIZE, 0, type);
    }

    /**
     * Values outside 1 to 4 return a null title and leave type unset; getAdapterByType and
     * refreshAdapter also fall through for them, so no adapter is attached or filled.
     */
    private String getTitleByType() {
        switch (mType) {
            case 1:
                type = APP;
                return "相关微应用";
            case 2:
                type = GUIDE;
                return "办事指南";
            case 3:
                type = NEWS;
                return "新闻资讯";
            case 4:
                type = SPECIAL;
                return "相关服务主题";
        }
        return null;
    }

    /**
     * Types 2 and 4 share the ContentAdapter instance. refreshAdapter must pick the same adapter
     * for each type, or updates go to an adapter that is not attached.
     */
    private RecyclerView.Adapter getAdapterByType() {
        switch (mType) {
            case 1:
                return mAppContentAdapter;
            case 2:
                return mContentAdapter;
            case 3:
                return mNewsContentAdapter;
            case 4:
                return mContentAdapter;
        }
        return null;
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    private void initPtr() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                int currentPage = mPage;
                // Continues from mStartNo, which advances by PAGE_SIZE only when a full page came
                // back.
                mSearchController.search(mWord, mCityCode, PAGE_SIZE, mStartNo, type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // Load more stays off until a response fills a whole page.
        mPtr.setMode(PtrFrameLayout.Mode.NONE);
    }

    /**
     * For each result group, fewer than 15 hits turns load more off, while a full group of 15
     * moves mStartNo from 0 to 15 and turns it on. mData ends up as the last group's hits. The
     * adapter is refreshed even when data is null, using whatever mData held.
     */
    public void initRecycleView(SearchInfo.DataBean data) {
        if (data != null) {
            if (data.getResults() != null && data.getResults().size() > 0) {
                for (int i = 0; i < data.getResults().size(); i++) {
                    if (data.getResults().get(i).getHits().size() < PAGE_SIZE) {
                        mPtr.setMode(PtrFrameLayout.Mode.NONE);
                    } else {
                        mStartNo += PAGE_SIZE;
                        mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                    }
                    mData = data.getResults().get(i).getHits();
                }
            }
        }
        refreshAdapter(mData);
    }

    /**
     * Example: after a full first page mStartNo is 15; a second full page moves it to 30 and keeps
     * LOAD_MORE, while a page of 7 hits switches to NONE and leaves mStartNo at 30. An empty
     * result list also switches to NONE, and refreshComplete always runs first to end the pull
     * indicator.
     */
    public void loadMore(SearchInfo.DataBean data) {
        mPtr.refreshComplete();
        if (data != null) {
            if (data.getResults() != null) {
                if (data.getResults().size() > 0) {
                    mPage++;
                    for (int i = 0; i < data.getResults().size(); i++) {
                        if (data.getResults().get(i).getHits().size() < PAGE_SIZE) {
                            mPtr.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            mStartNo += PAGE_SIZE;
                            mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }
                        mData.addAll(data.getResults().get(i).getHits());
                    }
                    refreshAdapter(mData);
                } else {
                    mPtr.setMode(PtrFrameLayout.Mode.NONE);
                }
            }
        }
    }

    /**
     * The adapter chosen here per type must match getAdapterByType, since only the attached
     * adapter's notify redraws the list.
     */
    private void refreshAdapter(List<SearchInfo.DataBean.ResultsBean.HitsBean> data) {
        switch (mType) {
            case 1:
                mAppContentAdapter.setData(data);
                mAppContentAdapter.notifyDataSetChanged();
                break;
            case 2:
            case 4:
                mContentAdapter.setData(data);
                mContentAdapter.notifyDataSetChanged();
                break;
            case 3:
                mNewsContentAdapter.setData(data);
                mNewsContentAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

}
