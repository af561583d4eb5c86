package com.midanor.dtsubscribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybrid.BridgeActivity;

import com.midanor.dtsubscribe.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Services tab: in edit mode services are subscribed and saved; the home tab then lists them under 我的订阅 and opens them with their checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SubscribeJobTest {

    @Test
    public void aServiceSubscribedOnTheServicesTabShowsOnTheHomeTab() {
        String token = AppDriver.logIn("13600000401");
        SharedPreferencesUtil.putString("auth_level", AppDriver.backend().store.user(token).authlevel); // as the login stores it
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        View services = AppDriver.tab(main, 1, SubscribeServiceFragment.class).getView();
        AppDriver.waitFor(() -> AppDriver.texts(services).contains("公积金查询"), 10_000);

        services.findViewById(R.id.tv_edit).performClick();
        AppDriver.settle(300);
        View add = subscribeIcon(services, "公积金查询");
        assertTrue("公积金查询 can be subscribed", add != null);
        add.performClick();
        subscribeIcon(services, "交通违章查询").performClick();
        AppDriver.settle(300);
        assertTrue("the 保存 bar shows", services.findViewById(R.id.tv_right).isShown());
        assertTrue("my subscriptions grid lists it", AppDriver.texts(services.findViewById(R.id.rv_subscribe)).contains("公积金查询"));
        services.findViewById(R.id.tv_right).performClick();
        AppDriver.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        View home = AppDriver.tab(main, 0, HomeFragment.class).getView();
        app.pause().resume(); // the home tab reloads when the app comes back to the front
        AppDriver.waitFor(() -> mySubscriptions(home).contains("公积金查询"), 10_000);
        assertTrue(AppDriver.texts(home).toString(), mySubscriptions(home).contains("公积金查询"));

        ((View) tile(home, "交通违章查询").getParent()).performClick(); // level 1: its page opens, at the stand-in's host
        Intent page = AppDriver.started(BridgeActivity.class, 3_000);
        assertTrue(String.valueOf(page), page != null && page.getStringExtra("url").startsWith("http://" + AppDriver.host()));
        ((View) tile(home, "公积金查询").getParent()).performClick(); // level 3: a fresh account is asked to authenticate
        AppDriver.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthorityAlterDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppDriver.started(BridgeActivity.class, 500));
    }

    /** The texts the home tab shows between its 我的订阅 and 热门服务 headers. */
    private static List<String> mySubscriptions(View home) {
        List<String> shown = AppDriver.texts(home);
        int from = shown.indexOf("我的订阅"), to = shown.indexOf("热门服务");
        return from < 0 || to < from ? List.of() : shown.subList(from, to);
    }

    /** The shown text view of this text under v. */
    private static View tile(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tile(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown "subscribe" mark of the service of this name in the category list. */
    private static View subscribeIcon(View v, String name) {
        if (v.isShown() && v.getTag() instanceof SubscribeInfo && name.equals(((SubscribeInfo) v.getTag()).getName())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = subscribeIcon(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
