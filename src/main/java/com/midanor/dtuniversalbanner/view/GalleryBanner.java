/*
 * Gives UniversalBanner the gallery layout: initView inflates it into this view and fills the
 * inherited pager, indicator and switch-task fields from it, so the base banner works on these
 * views instead of its own.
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
 * A banner whose neighbouring pages show at both sides of the current one.
 */
public class GalleryBanner extends UniversalBanner {
    public GalleryBanner(Context context) {
        this(context, null);
    }

    public GalleryBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_gallery_banner, this, true);
        // findViewById gives null for an id missing from the layout, leaving the field null.
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        // Scroller setup runs last, after the pager field is assigned.
        initViewPagerScroll();
    }
}
