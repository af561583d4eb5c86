/*
 * Drives the news screen from login to an opened article. After login it waits for exactly three
 * category tabs and checks that the first two pages list different headlines. It then checks that
 * the third page shows its empty view instead of the list, and taps a row on the first page. That
 * click must start BridgeActivity with a JSON hybrid_info extra whose URL path names news 101 and
 * whose token query parameter equals the token the login returned. Pages are read through the
 * pager adapter's getItem, so each page is inspected without scrolling to it.
 */
package com.midanor.dtnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.midanor.dtbase.utils.HybridInfo;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dtnews.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** 市民头条: the stand-in's categories as tabs, each tab its own news; an empty category shows the empty view; a row opens the news page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewsJobTest {

    @Test
    public void categoriesBecomeTabsAndEachTabListsItsOwnNews() {
        // The token is kept because the article opened at the end must carry it as its token query
        // parameter.
        String token = AppDriver.logIn("13500000303");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        TabLayout tabs = news.findViewById(R.id.tab);
        // The tabs appear only once the categories load, so the count is polled rather than read
        // at once; three matches the titles asserted below.
        AppDriver.waitFor(() -> tabs.getTabCount() == 3, 10_000);
        List<String> titles = new ArrayList<>();
        // getText returns a CharSequence, so String.valueOf turns each title into a String for the
        // joined comparison.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals("[要闻, 民生, 公告]", titles.toString());

        ViewPager pager = news.findViewById(R.id.vp_news);
        // The first page's view is fetched before any tab change and reused at the end for the row
        // click.
        View first = page(pager, 0);
        AppDriver.waitFor(() -> AppDriver.texts(first).size() > 2, 10_000);
        List<String> shown = AppDriver.texts(first);
        assertTrue(shown.toString(), shown.contains("沈阳政务服务“一网通办”全面上线"));
        assertTrue(shown.toString(), shown.contains("企业开办一日办结 沈阳优化营商环境再提速"));
        // This headline belongs to the second tab; its absence on the first shows the pages do not
        // share one list.
        assertFalse(shown.toString(), shown.contains("冬季供暖服务热线延长服务时间"));

        tabs.getTabAt(1).select();
        View second = page(pager, 1);
        AppDriver.waitFor(() -> AppDriver.texts(second).contains("冬季供暖服务热线延长服务时间"), 10_000);
        assertFalse(AppDriver.texts(second).contains("沈阳政务服务“一网通办”全面上线"));

        tabs.getTabAt(2).select();
        View third = page(pager, 2);
        // An empty category is shown by making ll_empty visible and hiding rv_news with GONE, not
        // by an empty list alone.
        AppDriver.waitFor(() -> third.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.GONE, third.findViewById(R.id.rv_news).getVisibility());

        tabs.getTabAt(0).select();
        // Gives the pager time to settle back on the first page before its row is clicked.
        AppDriver.settle(300);
        // findViewById returns the first rl_news_line on the page, so the first listed article is
        // opened, whose id the assertions expect to be 101.
        first.findViewById(R.id.rl_news_line).performClick();
        Intent open = AppDriver.started(BridgeActivity.class, 5_000);
        assertNotNull("the news page opens", open);
        // hybrid_info travels as a JSON string, so it is parsed back into a HybridInfo before its
        // URL is checked.
        HybridInfo info = new Gson().fromJson(open.getStringExtra("hybrid_info"), HybridInfo.class);
        Uri link = Uri.parse(info.getUrl());
        // Only the path is compared, so any host passes; the full URL is the failure message.
        assertEquals(info.getUrl(), "/h5/news/101.html", link.getPath());
        assertEquals(info.getUrl(), token, link.getQueryParameter("token"));
        assertEquals("101", info.getNewsOrSubjectId());
    }

    /**
     * The cast requires the pager's adapter to be a FragmentPagerAdapter; the result is null if
     * the fragment at index i has no view yet.
     */
    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }
}
