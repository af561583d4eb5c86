/*
 * Feeds a ViewPager with fragments built beforehand, one per position, and labels each tab with
 * the category at the same index.
 */
package com.midanor.dtnews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.bean.NewsInfo;

import java.util.List;

/**
 * One news page per category, titled with the category name.
 */
public class NewsActivityAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragmentList;
    private final List<NewsInfo.DataBean.CategoryListBean> mCategoryList;

    public NewsActivityAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<NewsInfo.DataBean.CategoryListBean> categoryList) {
        super(fm);
        mFragmentList = fragmentList;
        mCategoryList = categoryList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list sets the page count. The category list needs at least as many entries,
        // or getPageTitle fails with an index error; with 5 fragments and 4 categories it fails at
        // position 4.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategoryList.get(position).getName();
    }
}
