/*
 * Replaces whatever duration a caller asks for with mScrollDuration in both startScroll forms, so
 * every page change animated with this Scroller takes that long, 800 ms unless set.
 */
package com.midanor.dtuniversalbanner.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose page-change duration can be set.
 */
public class UniversalBannerViewPagerScroller extends Scroller {
    private int mScrollDuration = 800;

    public UniversalBannerViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public int getScrollDuration() {
        return mScrollDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }
}
