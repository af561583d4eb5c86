/*
 * Backs a banner ViewPager: each page asks the creator for a new holder, which builds the view and
 * fills it from the data item at the page's real position. When looping with more than one item,
 * the pager sees MULTIPLE copies of the data and starts in the middle, and toRealPosition maps any
 * page back to its item.
 */
package com.midanor.dtuniversalbanner.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;

import java.util.List;

/**
 * Makes each banner page through a new holder; when looping it repeats the data many times over.
 */
public class UniversalBannerPagerAdapter<T> extends PagerAdapter {
    private static final int MULTIPLE = 300;
    private final BannerHolderCreator mHolderCreator;
    private final List<T> mData;
    private boolean mCanLoop = true;

    public UniversalBannerPagerAdapter(BannerHolderCreator holderCreator, List<T> data) {
        mHolderCreator = holderCreator;
        mData = data;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        // With no data every position maps to 0.
        return count == 0 ? 0 : position % count;
    }

    /** The page to start on: the middle when looping, so both directions can be swiped. */
    public int getStartPosition() {
        int count = getRealCount();
        // With 3 items: 900 pages, start at 450, and 450 % 3 = 0, so the first item shows first
        // with 450 pages to swipe either way.
        return mCanLoop && count > 1 ? count * (MULTIPLE / 2) : 0;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // One item, or looping turned off, gives exactly one page per item.
        return mCanLoop && count > 1 ? count * MULTIPLE : count;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        BannerHolder<T> holder = (BannerHolder<T>) mHolderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateView(container.getContext(), realPosition, mData.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports itself gone, so notifyDataSetChanged rebuilds all pages instead of
        // keeping stale views.
        return POSITION_NONE;
    }
}
