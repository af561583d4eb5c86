/*
 * Wraps a UniversalBannerViewPager's page events and passes them to one optional listener. Page
 * positions are turned into data positions through the pager's adapter, so looping copies report
 * the same item; offsets and scroll states pass unchanged.
 */
package com.midanor.dtuniversalbanner.listener;

import android.support.v4.view.ViewPager;

import com.midanor.dtuniversalbanner.view.UniversalBannerViewPager;

/**
 * Hands the page events of a looping banner pager on with the real (data) positions.
 */
public class UniversalBannerPagerChangeListener implements ViewPager.OnPageChangeListener {
    private final UniversalBannerViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public UniversalBannerPagerChangeListener(UniversalBannerViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    private int real(int position) {
        // Without an adapter the position passes as is; with 3 items, page 452 becomes 2.
        return mViewPager.getAdapter() == null ? position : mViewPager.getAdapter().toRealPosition(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            // The offsets still refer to the raw page; only the position is mapped.
            mOnPageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(real(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
