/*
 * Draws one dot per page of the attached ViewPager and keeps that count and the filled dot
 * current. A DataSetObserver on the adapter recounts when the data changes, and page-selected
 * events move the filled dot. For a UniversalBannerPagerAdapter it counts real items, so a looping
 * banner's hundreds of pages still show one dot per item. Page events pass on to an optional
 * listener, and setViewPager must be called again when the pager's adapter is replaced, since the
 * observer stays on the adapter it was registered with.
 */
package com.midanor.dtuniversalbanner.indicator.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.view.UniversalBannerViewPager;

/**
 * A row (or column) of dots, one per page, the selected page's dot filled.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius 3dp and gap 6dp, converted to pixels once in the constructor.
     */
    private final float mRadius;
    private final float mPadding;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private AnimationType mAnimationType = AnimationType.NONE;
    private Orientation mOrientation = Orientation.HORIZONTAL;
    private int mCount;
    private int mSelected;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPadding = 6 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first; unregistering throws IllegalStateException when
        // the observer is not registered, and that is ignored.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            try {
                mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
            } catch (IllegalStateException ignored) {
            }
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // A UniversalBannerViewPager is not listened to here, so for it onPageSelected runs only
        // when other code calls it.
        if (!(viewPager instanceof UniversalBannerViewPager)) {
            viewPager.addOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        // Counts at once, so the dots are right before any data change.
        updateCount();
    }

    private void updateCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter instanceof UniversalBannerPagerAdapter) {
            mCount = ((UniversalBannerPagerAdapter) adapter).getRealCount();
            // With 3 items on page 451 of a looping pager: 3 dots, 451 % 3 = 1, so the second is
            // filled.
            mSelected = ((UniversalBannerPagerAdapter) adapter).toRealPosition(mViewPager.getCurrentItem());
        } else {
            mCount = adapter == null ? 0 : adapter.getCount();
            mSelected = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        }
        // The count changes the measured size, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType animationType) {
        mAnimationType = animationType == null ? AnimationType.NONE : animationType;
    }

    public AnimationType getAnimationType() {
        return mAnimationType;
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation == null ? Orientation.HORIZONTAL : orientation;
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    public int getCount() {
        return mCount;
    }

    public int getSelection() {
        return mSelected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = mOrientation == Orientation.HORIZONTAL;
        // With density 2 (radius 6px, gap 12px) and 3 dots: 3·12 + 2·12 = 60px along and 12px
        // across, plus padding; Math.max keeps zero dots from giving a negative gap.
        int along = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mPadding)
                + (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int across = (int) (2 * mRadius)
                + (horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(horizontal ? along : across, widthMeasureSpec),
                resolveSize(horizontal ? across : along, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            boolean horizontal = mOrientation == Orientation.HORIZONTAL;
            // Centres sit one radius in from the padding and one diameter plus gap apart: 6, 30
            // and 54px in that example.
            float along = (horizontal ? getPaddingLeft() : getPaddingTop()) + mRadius + i * (2 * mRadius + mPadding);
            float across = (horizontal ? getPaddingTop() : getPaddingLeft()) + mRadius;
            // The selected dot is opaque white, the rest white at half alpha.
            mPaint.setColor(i == mSelected ? Color.WHITE : 0x80FFFFFF);
            if (mOrientation == Orientation.HORIZONTAL) {
                canvas.drawCircle(along, across, mRadius, mPaint);
            } else {
                canvas.drawCircle(across, along, mRadius, mPaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo turns a looping pager's position into a dot index; with no dots it stays 0.
        mSelected = mCount == 0 ? 0 : position % mCount;
        invalidate();
        if (mOnPageChangeListener != null) {
            // The listener gets the pager's raw position, not the dot index.
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
