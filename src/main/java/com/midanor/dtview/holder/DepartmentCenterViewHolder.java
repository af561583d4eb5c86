/*
 * Lays out departments three per page in a ViewPager with a page indicator. cleanData splits the
 * flat list into pages and records how many items the last, partial page holds. initData passes
 * both results to DepartmentCenterAdapter and links the indicator to the pager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.view.CustomViewPager;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.DepartmentCenterAdapter;

import java.util.ArrayList;
import java.util.List;

public class DepartmentCenterViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private CustomViewPager mViewPager;
    private PageIndicatorView mPageIndicatorView;

    private List<List<Department.DataBean>> mViewPagerData; //数据

    /**
     * Holds a value from 0 to 2, where 0 means every page is full.
     */
    private int mRemainder; //最后一页的数量

    public DepartmentCenterViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mViewPager = (CustomViewPager) itemView.findViewById(R.id.viewPager);
        mPageIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.indicator);
    }

    public void initData(Department department) {
        // Must run first, because the adapter is built from mViewPagerData and mRemainder.
        cleanData(department.getData());
        DepartmentCenterAdapter departmentCenterAdapter = new DepartmentCenterAdapter(mContext, mViewPagerData, mRemainder);
        mViewPager.setAdapter(departmentCenterAdapter);
        mPageIndicatorView.setViewPager(mViewPager);
    }

    /**
     * 整理数据
     *
     * @param data Department.DataBean list
     */
    private void cleanData(List<Department.DataBean> data) {
        // A null list gives zero pages instead of throwing. An empty list reaches the same result
        // through the division below.
        if (data == null) {
            mViewPagerData = new ArrayList<>();
            mRemainder = 0;
            return;
        }
        // For 7 items, 7 / 3 is 2 and 7 % 3 is 1, so a third page is added below. For 6 items
        // there are exactly 2 pages.
        int pageCount = data.size() / 3; //总的页面数
        mRemainder = data.size() % 3; //setAdapter用到,集合大小不够三个的页面中页的大小

        if (mRemainder != 0) {
            pageCount = pageCount + 1;
        }

        mViewPagerData = new ArrayList<>(pageCount);
        for (int i = 1; i <= pageCount; i++) {

            // Only the last page can be partial. With 7 items, i = 3 copies index 6 alone, after
            // pages holding indexes 0 to 2 and 3 to 5.
            if (i == pageCount && mRemainder != 0) {
                List<Department.DataBean> department = new ArrayList<>(mRemainder);
                // Runs from (i - 1) * 3 through (i - 1) * 3 + mRemainder - 1, which stays inside
                // the list.
                for (int j = (i - 1) * 3; j < mRemainder + (i - 1) * 3; j++) {
                    department.add(data.get(j));
                }
                mViewPagerData.add(department);
            } else {
                List<Department.DataBean> department = new ArrayList<>(3);
                for (int j = (i - 1) * 3; j < i * 3; j++) {
                    department.add(data.get(j));
                }
                mViewPagerData.add(department);
            }
        }
    }
}
