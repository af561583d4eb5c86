/*
 * Follows collecting a news article from start to finish. The test logs in, opens the first row of
 * NewsActivity's first page to get the BridgeActivity intent, and taps 收藏 in that page's more
 * menu. It then opens RecordStoreActivity and deletes the single listed record. The menu helpers
 * click iv_more again on every call and read the latest dialog, so each read comes from a freshly
 * opened menu. The bridge page is destroyed before the record list is built. Every wait goes
 * through AppDriver.waitFor because answers come back on background threads.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dtnews.activity.NewsActivity;
import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的收藏: a news page collected from its menu is listed, shows as collected, and is removed from the list again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewsCollectionJobTest {

    @Test
    public void aCollectedNewsIsListedAndCanBeRemoved() {
        // Registers the phone and stores its session before any page is opened.
        AppDriver.logIn("13400000301");
        Intent page = openFirstNews();

        ActivityController<BridgeActivity> bridge = Robolectric.buildActivity(BridgeActivity.class, page).setup();
        // tapInMenu waits for the entry's text before clicking, because the menu's entries can
        // fill in after the dialog appears.
        tapInMenu(bridge.get(), "收藏");
        AppDriver.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // the page's menu now reads the stand-in's state
        assertTrue(menuTexts(bridge.get()).toString(), menuTexts(bridge.get()).contains("已收藏"));
        // menuTexts left its menu dialog showing; it is dismissed before the page is torn down.
        ShadowDialog.getLatestDialog().dismiss();
        bridge.pause().stop().destroy();

        RecordStoreActivity store = Robolectric.buildActivity(RecordStoreActivity.class).setup().get();
        ListView list = store.findViewById(R.id.lv_record);
        // Polls until the adapter holds exactly one row, the record just collected.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 1, 10_000);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter with no convertView, rather than taken from
        // laid-out ListView children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沈阳政务服务“一网通办”全面上线", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());

        // Deleting asks for confirmation; the positive button of the latest AlertDialog confirms
        // it.
        row.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Completion is detected when the empty-state image becomes visible, at which point the
        // list itself is expected to be GONE.
        AppDriver.waitFor(() -> store.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE, 10_000);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** 市民头条 → first news row; the intent of the news page it opens. */
    private static Intent openFirstNews() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewPager pager = news.findViewById(com.midanor.dtnews.R.id.vp_news);
        // The pager's adapter, the first page's view and its row are all created later, so each is
        // null-checked inside the wait before the click.
        AppDriver.waitFor(() -> pager.getAdapter() != null && page(pager) != null
                && page(pager).findViewById(com.midanor.dtnews.R.id.rl_news_line) != null, 10_000);
        page(pager).findViewById(com.midanor.dtnews.R.id.rl_news_line).performClick();
        // Waits up to five seconds for the click to start BridgeActivity; started returns null on
        // timeout, and the assert turns that into a failure.
        Intent open = AppDriver.started(BridgeActivity.class, 5_000);
        assertNotNull("the news page opens", open);
        return open;
    }

    private static View page(ViewPager pager) {
        // The cast assumes the pager uses a FragmentPagerAdapter; the view of the fragment
        // getItem(0) returns can be null, which is why the wait above checks it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** Opens the page's "more" menu and taps the entry showing this text once the stand-in's state is in. */
    private static void tapInMenu(BridgeActivity page, String entry) {
        // Each call opens the menu again through menu().
        View root = menu(page);
        AppDriver.waitFor(() -> AppDriver.withText(root, entry) != null, 10_000);
        View v = AppDriver.withText(root, entry);
        assertNotNull(AppDriver.texts(root).toString(), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static java.util.List<String> menuTexts(BridgeActivity page) {
        View root = menu(page);
        // The wait targets 已收藏, so the texts reflect the collected state unless ten seconds pass
        // first, in which case whatever shows is returned.
        AppDriver.waitFor(() -> AppDriver.withText(root, "已收藏") != null, 10_000);
        return AppDriver.texts(root);
    }

    private static View menu(BridgeActivity page) {
        page.findViewById(com.midanor.dthybrid.R.id.iv_more).performClick();
        // 300 ms of settling lets the click show its dialog before the latest dialog is read.
        AppDriver.settle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the dialog window's decor view, so text searches cover the whole dialog.
        return d.getWindow().getDecorView();
    }
}
