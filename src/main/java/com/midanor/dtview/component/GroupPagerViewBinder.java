/*
 * Shows an ExhibitionInfo's items in a ViewPager, four per page, with a horizontal worm-style page
 * indicator. On each bind, cleanData first splits the items into mViewPagerData and mRemainder.
 * initViewpager then sizes the pager by page count and gives it a new GroupPagerAdapter built from
 * those fields and the stored context. The page fields belong to the binder and are rewritten by
 * every bind, so they describe only the item bound last.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.GroupPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GroupPagerViewBinder extends ItemViewBinder<ExhibitionInfo, GroupPagerViewBinder.GroupPagerViewHolder> {
    /**
     * Context of the latest inflate, passed to each new GroupPagerAdapter.
     */
    private Context mContext;
    /**
     * Pages of the item bound last. cleanData assigns a new list each time, so an adapter made
     * earlier keeps the list it was given.
     */
    private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
    /**
     * Item count modulo 4, so 0 when the last page is full or there are no items; also passed to
     * the adapter.
     */
    private int mRemainder;

    @NonNull
    @Override
    protected GroupPagerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_group_pager, parent, false);
        mContext = root.getContext();
        return new GroupPagerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupPagerViewHolder holder, @NonNull ExhibitionInfo exhibitionInfo) {
        // cleanData must run before initViewpager. With null data it leaves no pages and a
        // remainder of 0.
        cleanData(exhibitionInfo.getData());
        initViewpager(holder);
    }

    class GroupPagerViewHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewPager;
        private PageIndicatorView mPageIndicatorView;

        public GroupPagerViewHolder(View itemView) {
            super(itemView);
            // Marks the holder as not recyclable, so the RecyclerView does not put it in its pool
            // for reuse by another position.
            setIsRecyclable(false);
            mViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            mPageIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.indicator);
            mPageIndicatorView.setAnimationType(AnimationType.WORM);
            mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);

        }
    }

    private void initViewpager(GroupPagerViewHolder holder) {
        LinearLayout.LayoutParams viewPagerParams;
        // Example: 5 items make 2 pages, so the pager is 90dp tall and the indicator shows. 4
        // items or fewer make one page, or none for null data, so the pager is 82dp and the
        // indicator is gone.
        if (mViewPagerData != null && mViewPagerData.size() > 1) {
            viewPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(90));
            holder.mPageIndicatorView.setVisibility(View.VISIBLE);
        } else {
            viewPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(82));
            holder.mPageIndicatorView.setVisibility(View.GONE);
        }
        holder.mViewPager.setLayoutParams(viewPagerParams);
        // A fresh adapter is built on every bind from the fields cleanData just set.
        GroupPagerAdapter groupPagerAdapter = new GroupPagerAdapter(mContext, mViewPagerData, mRemainder);
        holder.mViewPager.setAdapter(groupPagerAdapter);

        // Linked after setAdapter, so the indicator is tied to a pager that already holds this
        // bind's adapter.
        holder.mPageIndicatorView.setViewPager(holder.mViewPager);
    }

    // Splits the items into pages of four; the last page holds the leftover items.
    private void cleanData(List<ExhibitionInfo.Exhibition> data) {
        // Null data yields no pages, which takes the 82dp, hidden-indicator branch in
        // initViewpager.
        if (data == null) {
            mViewPagerData = new ArrayList<>();
            mRemainder = 0;
            return;
        }
        // With 10 items, page is 2 and mRemainder is 2, so page becomes 3, giving items 0-3, 4-7
        // and 8-9. With 8 items, there are two full pages. An empty list gives no pages.
        int page = data.size() / 4;
        mRemainder = data.size() % 4;
        if (mRemainder != 0) {
            page++;
        }
        mViewPagerData = new ArrayList<>(page);
        for (int x = 1; x <= page; x++) {
            // Only the final page can hold fewer than four items, and only when the count isn't a
            // multiple of 4.
            if (x == page && mRemainder != 0) {
                List<ExhibitionInfo.Exhibition> lastPageLists = new ArrayList<>(mRemainder);
                int cycleCount = (x - 1) * 4;
                for (int i = cycleCount; i < cycleCount + mRemainder; i++) {
                    lastPageLists.add(data.get(i));
                }
                mViewPagerData.add(lastPageLists);
            } else {
                List<ExhibitionInfo.Exhibition> fourDataLists = new ArrayList<>(4);
                for (int i = ((x - 1) * 4); i < (x * 4); i++) {
                    fourDataLists.add(data.get(i));
                }
                mViewPagerData.add(fourDataLists);
            }
        }
    }

}
