/*
 * A carousel built on LinearLayout that wraps a custom view pager, a page indicator and a
 * self-reposting switch task. setPages builds an adapter from a holder creator and a data list,
 * then binds the indicator when mPageIndicatorId is non-null. Auto-turning is a Runnable posted on
 * this view: each run moves the pager one item forward and posts itself again while the turning
 * flag stays set. A touch stops turning on press and starts it again on release. A page-change
 * listener goes to whichever object currently holds the pager's listener slot, and it is kept so
 * it can be attached again when that owner changes.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midanor.dtuniversalbanner.R;
import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.listener.UniversalBannerPagerChangeListener;
import com.midanor.dtuniversalbanner.utils.UniversalBannerViewPagerScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Banner 设置
 */

public class UniversalBanner<T> extends LinearLayout {

    /**
     * Custom pager that handles vertical mode, looping and a real-item index. initView assigns it,
     * and subclasses override initView to take it from their own layout.
     */
    protected UniversalBannerViewPager mUniversalBannerViewPager;
    /**
     * 是否是竖直切换
     */
    private boolean isVertical;

    /**
     * PageIndicatorView容器
     */
    protected PageIndicatorView mIndicator;

    /**
     * 自动翻页任务
     */
    protected SwitchTask mSwitchTask;

    /**
     * 原始的资源Id
     */
    private int[] mPageIndicatorId;
    /**
     * 存储原点的容器集合
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    /**
     * 数据源
     */
    private List<T> mData;
    /**
     * canTurn records that startTurning has been called, so a touch release knows to resume.
     * turning is the live flag that SwitchTask checks before it advances. autoTurningTime is the
     * delay between steps in milliseconds, reused on resume.
     */
    private boolean canTurn = false;
    private boolean turning;
    private long autoTurningTime;
    private UniversalBannerPagerAdapter mUniversalBannerPagerAdapter;
    private UniversalBannerPagerChangeListener mUniversalBannerPagerChangeListener;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Set once setPageIndicator has made the indicator the pager's listener. From then on
     * setOnPageChangeListener forwards to the indicator instead of replacing it on the pager.
     */
    private boolean mIndicatorBound;

    private boolean manualPageable = true;
    /**
     * Passed to setAdapter by both setPages overloads, so a loop choice made before setPages takes
     * effect when the pages are built.
     */
    private boolean canLoop = true;

    public UniversalBanner(Context context) {
        this(context, null);
    }

    public UniversalBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView is called from here, so a subclass override runs before that subclass's own field
     * initializers.
     */
    public UniversalBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * SwitchTask holds this banner only through a weak reference, so a queued post does not keep
     * the banner strongly reachable.
     */
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtbanner_view_banner, this, true);
        mUniversalBannerViewPager = (UniversalBannerViewPager) view.findViewById(R.id.viewPager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.ll_indicator);
        mSwitchTask = new SwitchTask(this);
        initViewPagerScroll();
    }

    /**
     * Uses reflection to put a UniversalBannerViewPagerScroller into ViewPager's private mScroller
     * field, so the banner controls the scroll duration. If the field lookup or the set fails, the
     * error is printed and construction goes on.
     */
    protected void initViewPagerScroll() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mUniversalBannerViewPagerScroller = new UniversalBannerViewPagerScroller(mUniversalBannerViewPager.getContext());
            mScroller.set(mUniversalBannerViewPager, mUniversalBannerViewPagerScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private UniversalBannerViewPagerScroller mUniversalBannerViewPagerScroller;

    /**
     * 设置资源
     *
     * @param holderCreator
     * @param data
     */
    public UniversalBanner setPages(BannerHolderCreator holderCreator, List<T> data, TransformerType transformerType) {
        // Only TransformerType.VERTICAL turns on vertical mode; any other type, including null,
        // leaves the pager horizontal. A new adapter is built on every call, and an offscreen
        // limit of 3 keeps three pages alive on each side of the current one.
        this.mData = data;
        if (TransformerType.VERTICAL.equals(transformerType)) {
            isVertical = true;
        } else {
            isVertical = false;
        }
        mUniversalBannerPagerAdapter = new UniversalBannerPagerAdapter(holderCreator, mData);
        mUniversalBannerViewPager.setVertical(isVertical);
        mUniversalBannerViewPager.setAdapter(mUniversalBannerPagerAdapter, canLoop,transformerType);
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
        mUniversalBannerViewPager.setOffscreenPageLimit(3);
        return this;
    }

    /**
     * Keeps the previous vertical setting, because only the other overload changes isVertical.
     * Calls setAdapter without a transformer type.
     */
    public UniversalBanner setPages(BannerHolderCreator holderCreator, List<T> data) {
        this.mData = data;
        mUniversalBannerPagerAdapter = new UniversalBannerPagerAdapter(holderCreator, mData);
        mUniversalBannerViewPager.setVertical(isVertical);
        mUniversalBannerViewPager.setAdapter(mUniversalBannerPagerAdapter, canLoop);
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
        mUniversalBannerViewPager.setOffscreenPageLimit(3);
        return this;
    }

    /**
     * Refreshes the pager's current adapter, then binds the indicator to the pager again when it
     * is in use.
     */
    public void notifyDataSetChanged() {
        mUniversalBannerViewPager.getAdapter().notifyDataSetChanged();
        if (mPageIndicatorId != null) {
            setPageIndicator();
        }
    }

    public UniversalBanner setPointViewVisible(boolean visible) {
        // INVISIBLE, not GONE, so the indicator keeps its space in the layout.
        mIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Makes the indicator the pager's page-change listener and syncs it straight away to the
     * pager's real item, rather than waiting for the next page change.
     */
    public UniversalBanner setPageIndicator() {
        mIndicator.setViewPager(mUniversalBannerViewPager);
        mIndicator.setAnimationType(AnimationType.WORM);
        //设置滑动方向为横向
        mIndicator.setOrientation(Orientation.HORIZONTAL);
        // Replaces any listener set directly on the pager. The user listener is therefore attached
        // again to the indicator below, and mIndicatorBound records the switch.
        mUniversalBannerViewPager.setOnPageChangeListener(mIndicator);
        mIndicatorBound = true;
        mIndicator.onPageSelected(mUniversalBannerViewPager.getRealItem());
        if (mOnPageChangeListener != null) {
            mIndicator.setOnPageChangeListener(mOnPageChangeListener);
        }
        return this;
    }

    /**
     * 设置指示器位置
     * @param pageIndicatorAlign
     * @return
     */
    public UniversalBanner setPageIndicatorAlign(PageIndicatorAlign pageIndicatorAlign) {
        // The cast assumes the indicator sits inside a RelativeLayout. Each rule gets -1
        // (RelativeLayout.TRUE) for the chosen alignment and 0 otherwise, so only one of the three
        // stays active. For example, CENTER_HORIZONTAL clears a left or right rule set earlier.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, pageIndicatorAlign == PageIndicatorAlign.ALIGN_PARENT_LEFT ? -1 : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, pageIndicatorAlign == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? -1 : 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, pageIndicatorAlign == PageIndicatorAlign.CENTER_HORIZONTAL ? -1 : 0);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * 开始翻页
     *
     * @param autoTurningTime 自动翻页时间
     * @return
     */
    public UniversalBanner startTurning(long autoTurningTime) {
        //如果是正在翻页的话先停掉
        if (turning) {
            // Removing any queued task first stops two switch chains from running at once.
            stopTurning();
        }
        // canTurn is never cleared, so after any later stop a touch release in dispatchTouchEvent
        // resumes turning with this delay.
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(mSwitchTask, autoTurningTime);
        return this;
    }

    /**
     * 停止翻页
     */
    public void stopTurning() {
        // Clearing the flag covers a task that is already running. removeCallbacks drops one that
        // is still queued.
        turning = false;
        removeCallbacks(mSwitchTask);
    }

    /**
     * 设置Banner过渡动画
     *
     * @param transformer
     * @return
     */
    public UniversalBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        mUniversalBannerViewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * 设置Banner过渡动画
     *
     * @param reverseDrawingOrder 是否反向绘制页面
     * @param transformer
     * @return
     */
    public UniversalBanner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mUniversalBannerViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    /**
     * 判断有没有开启手动轮播功能
     */
    public boolean isManualPageable() {
        return mUniversalBannerViewPager.isCanScroll();
    }

    /**
     * 设置开启手动轮播功能(默认true)
     */
    public void setManualPageable(boolean manualPageable) {
        mUniversalBannerViewPager.setCanScroll(manualPageable);
    }

    private float mDownX;
    private float mDownY;

    /**
     * In vertical mode, every event asks the parent not to intercept, so vertical swipes reach the
     * pager instead of an enclosing scroller.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isVertical)
            getParent().requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候停止自动翻页
                if (canTurn && mUniversalBannerViewPager.isCanScroll()) {
                    // A press pauses auto-turning only when turning has been enabled and manual
                    // scrolling is allowed.
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                //停止触摸的时候开始翻页
                if (canTurn) {
                    // Cancel, up and outside all restart turning with the saved delay whenever
                    // startTurning has ever been called.
                    startTurning(autoTurningTime);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取轮播当前下标
     */
    public int getCurrentItem() {
        // Returns getRealItem instead of the raw pager position. -1 means there is no pager.
        if (mUniversalBannerViewPager != null) {
            return mUniversalBannerViewPager.getRealItem();
        }
        return -1;
    }

    public void setcurrentitem(int index) {
        if (mUniversalBannerViewPager != null)
            mUniversalBannerViewPager.setCurrentItem(index);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    /**
     * 设置ViewPager的滑动监听
     *
     * @param onPageChangeListener 滑动监听
     * @return Banner
     */
    public UniversalBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // The listener goes to the first owner available: the change-listener wrapper if there is
        // one, otherwise the indicator once bound, otherwise the pager itself. Storing it lets
        // setPageIndicator attach it again later.
        mOnPageChangeListener = onPageChangeListener;
        if (mUniversalBannerPagerChangeListener != null) {
            mUniversalBannerPagerChangeListener.setOnPageChangeListener(onPageChangeListener);
        } else if (mIndicatorBound) {
            mIndicator.setOnPageChangeListener(mOnPageChangeListener);
        } else {
            mUniversalBannerViewPager.setOnPageChangeListener(mOnPageChangeListener);
        }
        return this;
    }

    /***
     * 是否循环滑动
     * @return true为循环衔接滑动，false为不循环有头有尾
     */
    public boolean isCanLoop() {
        return mUniversalBannerViewPager.isCanLoop();
    }

    /**
     * 是否设置循环滑动
     *
     * @param canLoop true为循环衔接滑动，false为不循环有头有尾
     */
    public void setCanLoop(boolean canLoop) {
        // Stored as well as forwarded, so a later setPages passes the same choice to setAdapter.
        this.canLoop = canLoop;
        mUniversalBannerViewPager.setCanLoop(canLoop);
    }

    public void setCanScroll(boolean canScroll){
        mUniversalBannerViewPager.setCanScroll(canScroll);
    }

    /**
     * 设置点击监听
     *
     * @param onItemClickListener 监听
     * @return Banner
     */
    public UniversalBanner setOnItemClickListener(OnBannerItemClickListener onItemClickListener) {
        // null clears the pager's click listener.
        if (onItemClickListener == null) {
            mUniversalBannerViewPager.setOnItemClickListener(null);
            return this;
        }
        mUniversalBannerViewPager.setOnItemClickListener(onItemClickListener);
        return this;
    }

    /**
     * 获取banner滚动时间
     */
    public int getScrollDuration(){
        // Both duration accessors go through the scroller stored by initViewPagerScroll.
        return mUniversalBannerViewPagerScroller.getScrollDuration();
    }

    /**
     * 设置banner滚动时间
     * @param duration 动画执行时间
     */
    public void setScrollDuration(int duration){
        mUniversalBannerViewPagerScroller.setScrollDuration(duration);
    }

    /**
     * Static and weakly referenced, so the posted Runnable holds no strong reference to the
     * banner. Once the banner is collected, run does nothing and the chain ends.
     */
    protected static class SwitchTask implements Runnable {

        private final WeakReference<UniversalBanner> reference;

        SwitchTask(UniversalBanner banner) {
            reference = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            UniversalBanner banner = reference.get();
            if (banner != null) {
                // Skips the step when turning has gone false, which ends the chain even if this
                // run was already taken off the queue.
                if (banner.mUniversalBannerViewPager != null && banner.turning) {
                    // Moves one raw pager position forward, then posts itself again with the
                    // banner's current delay, so each step schedules the next.
                    int page = banner.mUniversalBannerViewPager.getCurrentItem() + 1;
                    banner.mUniversalBannerViewPager.setCurrentItem(page);
                    banner.postDelayed(banner.mSwitchTask, banner.autoTurningTime);
                }
            }
        }
    }


    public PageIndicatorView getIndicator() {
        return mIndicator;
    }

    public UniversalBannerViewPager getViewPager(){
        return mUniversalBannerViewPager;
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }
}
