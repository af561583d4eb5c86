/*
 * Swaps in the right-side gallery layout for the base banner's default layout. It then re-runs the
 * same wiring of pager, indicator, switch task and scroller against that layout.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.R;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;

/**
 * Banner 设置
 */

public class RightGalleryBanner extends UniversalBanner {
    public RightGalleryBanner(Context context) {
        this(context, null);
    }

    public RightGalleryBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightGalleryBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        // Attaches the gallery layout to this banner. The layout must hold views with the same ids
        // as the default layout, because every inherited method works through the fields set here.
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_gallery_banner_right, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }
}
