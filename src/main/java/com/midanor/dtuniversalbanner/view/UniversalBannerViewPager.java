/*
 * Extends ViewPager so a looping adapter, a vertical mode and item taps work together. setAdapter
 * passes the loop flag to the adapter, may install VerticalTransformer, and jumps to the adapter's
 * start position. getRealItem maps the pager position back through that adapter. In vertical mode
 * each touch has its X and Y swapped and scaled to the view's size before ViewPager sees it, so
 * vertical finger motion drives ViewPager's horizontal drag logic. Taps are found in onTouchEvent
 * from the down and up points and reported with the mapped position. Listeners given to
 * setOnPageChangeListener are handed to an internal listener that the constructor registers.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.listener.UniversalBannerPagerChangeListener;

/**
 * The banner's pager: loops over its data, can scroll vertically, reports taps with the real position.
 */
public class UniversalBannerViewPager extends ViewPager {
    private UniversalBannerPagerAdapter mAdapter;
    /**
     * Outside page listeners are handed to this object rather than to ViewPager's own listener
     * slot.
     */
    private final UniversalBannerPagerChangeListener mPageChangeListener = new UniversalBannerPagerChangeListener(this);
    private OnBannerItemClickListener mOnItemClickListener;
    private boolean mVertical;
    private boolean mCanScroll = true;
    private boolean mCanLoop = true;
    /**
     * A down/up pair that moves less than this many pixels on both axes counts as a tap, not a
     * drag.
     */
    private final int mTouchSlop;
    /**
     * Position of the last ACTION_DOWN, recorded only while a click listener is set.
     */
    private float mDownX;
    private float mDownY;

    public UniversalBannerViewPager(Context context) {
        this(context, null);
    }

    public UniversalBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The internal listener is attached before any adapter exists, so every later page change
        // reaches it.
        super.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Only overscroll changes here. The transformer is chosen in setAdapter, so call this first
     * for the two-argument setAdapter to pick the vertical one. The touch swap reads the flag at
     * once.
     */
    public void setVertical(boolean vertical) {
        mVertical = vertical;
        if (vertical) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public void setAdapter(UniversalBannerPagerAdapter adapter, boolean canLoop) {
        // The transformer follows the current vertical flag.
        setAdapter(adapter, canLoop, mVertical ? TransformerType.VERTICAL : TransformerType.DEFAULT);
    }

    public void setAdapter(UniversalBannerPagerAdapter adapter, boolean canLoop, TransformerType transformerType) {
        mAdapter = adapter;
        mCanLoop = canLoop;
        // The adapter gets the loop flag before ViewPager reads its count in super.setAdapter.
        adapter.setCanLoop(canLoop);
        // Any other type leaves the previously set transformer in place.
        if (TransformerType.VERTICAL.equals(transformerType)) {
            setPageTransformer(false, new VerticalTransformer());
        }
        super.setAdapter(adapter);
        // Jumps without animation to the position the adapter names as its start.
        setCurrentItem(adapter.getStartPosition(), false);
    }

    @Override
    public UniversalBannerPagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener.setOnPageChangeListener(listener);
    }

    public int getRealItem() {
        // Returns 0 before an adapter is set. Otherwise the pager position goes through the
        // adapter's toRealPosition.
        return mAdapter == null ? 0 : mAdapter.toRealPosition(getCurrentItem());
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    /**
     * Keeps the shown real item across the switch. The real index is read under the old mode, the
     * adapter is rebuilt under the new mode, and the pager jumps to the new start position plus
     * that index. For example, real item 2 stays item 2.
     */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter == null) {
            return;
        }
        int real = getRealItem();
        mAdapter.setCanLoop(canLoop);
        mAdapter.notifyDataSetChanged();
        setCurrentItem(mAdapter.getStartPosition() + real, false);
    }

    public void setOnItemClickListener(OnBannerItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Mutates the event in place and scales each coordinate to the other axis. On a 1000x500 view,
     * (800, 100) becomes (100/500*1000, 800/1000*500) = (200, 400). Applying it again gives back
     * (800, 100). When not vertical it does nothing.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        if (mVertical) {
            float width = getWidth();
            float height = getHeight();
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off nothing is intercepted, so children get every touch.
        if (!mCanScroll) {
            return false;
        }
        // The event is swapped for ViewPager, then swapped back so children receive it with its
        // true coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Tap detection runs before the scroll check, so clicks still work when scrolling is off.
        // It reads the unswapped coordinates.
        if (mOnItemClickListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                // Reports the mapped real position, not the pager's raw index.
                mOnItemClickListener.onBannerItemClickListener(getRealItem());
            }
        }
        if (!mCanScroll) {
            // With scrolling off, the gesture is consumed only when a click listener needs the
            // later ACTION_UP.
            return mOnItemClickListener != null;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /** Moves the pages up and down instead of sideways. */
    private static class VerticalTransformer implements PageTransformer {
        /**
         * Pages more than one page away are hidden. Nearer pages cancel ViewPager's sideways
         * offset with translationX = -position * width and instead slide by position * height. For
         * example, position 0.5 on a 300-pixel-high page moves it 150 down.
         */
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
