/*
 * Shows a tabbed news screen with one page per news category. initView sets the title and a
 * NewsController bound to this activity, then asks it to fetch news for the stored city code.
 * updateData takes the fetched NewsInfo and runs initData before initViewPager, because the
 * adapter is built from the fragment list and category list that initData fills. The tabs and the
 * ViewPager follow each other both ways: setupWithViewPager moves tabs on swipe, and onTabSelected
 * moves the pager on tap.
 */
package com.midanor.dtnews.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.adapter.NewsActivityAdapter;
import com.midanor.dtnews.controller.NewsController;
import com.midanor.dtnews.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

@Router("NewsActivity")
public class NewsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTabLayout;
    private ViewPager mNewsViewPager;
    private FragmentManager mFragmentManager;
    private NewsController mNewsController;
    private NewsActivityAdapter mNewsActivityAdapter;
    /**
     * Category entries from the last NewsInfo; they line up one to one, by index, with the
     * fragments in mFragmentList.
     */
    private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeen;
    /**
     * One NewsFragment per category, added in category order; each call to initData appends to
     * this list.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtnews_activity_news;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mNewsViewPager = (ViewPager) findViewById(R.id.vp_news);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("市民头条");
        mNewsController = new NewsController(this);
        mFragmentManager = getSupportFragmentManager();
        // Falls back to the fixed code "210199" when no city code has been saved.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        mNewsController.fetchNewsData(cityCode);
    }

    /**
     * Public entry point that takes fetched news info and builds the category pages and tabs from
     * it.
     */
    public void updateData(NewsInfo mNewsInfo) {
        initData(mNewsInfo);
        initViewPager();
    }

    /**
     * 初始化分类数据
     *
     * @param mNewsInfo
     */
    private void initData(NewsInfo mNewsInfo) {
        mCategoryListBeen = mNewsInfo.getData().getCategoryList();
        // Six or more categories make the tab strip scrollable; with five or fewer, the tabs share
        // the width equally.
        if (mCategoryListBeen.size() >= 6) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < mCategoryListBeen.size(); i++) {
            NewsFragment newsFragment = new NewsFragment();
            // Each fragment gets its category id, so that page can load that category's items.
            newsFragment.setId(mCategoryListBeen.get(i).getId());
            mFragmentList.add(newsFragment);
        }
    }

    private void initViewPager() {
        mNewsActivityAdapter = new NewsActivityAdapter(mFragmentManager, mFragmentList, mCategoryListBeen);
        // Keeps up to three pages on each side of the current one alive, so nearby categories are
        // not rebuilt on every swipe.
        mNewsViewPager.setOffscreenPageLimit(3);
        mNewsViewPager.setAdapter(mNewsActivityAdapter);
        // Tab titles come from the adapter; the selection listener is added after this so taps
        // also drive the pager.
        mTabLayout.setupWithViewPager(mNewsViewPager);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mNewsViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other clicked view is ignored.
        if (v.getId() == R.id.iv_left) {
            finish();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps straight to the page instead of animating through the pages in
        // between.
        mNewsViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
