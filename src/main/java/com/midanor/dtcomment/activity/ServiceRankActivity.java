/*
 * Shows two ranking pages, by rating and by popularity, in a ViewPager driven by a TabLayout.
 * initView builds matching fragment and title lists, sets the adapter, adds two tabs and links the
 * tab bar to the pager. It posts reflex so that it runs after the tab bar has been laid out.
 * reflex reaches into each tab view by reflection to force single-line, unpadded text. It then
 * sets side margins from the gap between the tab width and the text width. A tab listener also
 * moves the pager to the selected position.
 */
package com.midanor.dtcomment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtcomment.R;
import com.midanor.dtcomment.adapter.TabLayoutFragmentAdapter;
import com.midanor.dtcomment.fragment.CommentRankFragment;
import com.midanor.dtcomment.fragment.HitsRankFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：服务榜单
 */
@Router("ServiceRankActivity")
public class ServiceRankActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int initLayout() {
        return R.layout.activity_service_rank;
    }

    @Override
    protected void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The fragment list and title list must stay the same length and order, because the
        // adapter pairs them by index.
        List<Fragment> mFragmentList = new ArrayList<>(2);
        mFragmentList.add(new CommentRankFragment());
        mFragmentList.add(new HitsRankFragment());
        List<String> mTitleList = new ArrayList<>(2);
        mTitleList.add("评分榜");
        mTitleList.add("人气榜");
        TabLayoutFragmentAdapter mAdapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.addTab(mTabLayout.newTab().setText("评分榜"));
        mTabLayout.addTab(mTabLayout.newTab().setText("人气榜"));

        // Posting defers the margin pass until after layout. Before that, measured widths and text
        // widths would still be 0.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                reflex(mTabLayout);
            }
        });
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the two tabs added above
        // are replaced by the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager page in step with the selected tab index.
                mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Resizes each tab around its text. It clears the text padding, limits the text to one
     * ellipsized line, and gives each side a margin of half the free space minus a sixth of the
     * text width.
     */
    public static void reflex(TabLayout tabLayout) {
        //tabLayout的第一个子View是承载各个tabView的LinearLayout
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

        // The loop covers every tab view under the first child of the tab bar.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            // The tab's measured width is read before the text view is changed below.
            int measuredWidth = tabView.getMeasuredWidth();
            try {
                //拿到tabView的mTextView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                // Reading the field needs setAccessible because the tab view does not expose it as
                // public.
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(tabView);

                mTextView.setPadding(0, 0, 0, 0);
                mTextView.setMaxLines(1);
                mTextView.setEllipsize(TextUtils.TruncateAt.END);

                //测量mTextView的宽度
                int width = mTextView.getWidth();

                //按tabView与文字的宽度差设置左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                int space = measuredWidth - width;
                // Example: tab 200 wide and text 60 wide gives space 140, so each margin is 70 -
                // 10 = 60. Text wider than about three quarters of the tab gives negative margins,
                // e.g. tab 100 and text 90 gives 5 - 15 = -10.
                params.leftMargin = space / 2 - width / 6;
                params.rightMargin = space / 2 - width / 6;
                tabView.setLayoutParams(params);

                // Redraws the tab once its layout params have changed.
                tabView.invalidate();
            } catch (NoSuchFieldException e) {
                // A missing field or denied access only prints the stack trace and leaves that tab
                // as it was. The loop goes on to the next tab.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
