/*
 * Starts MiniAppActivity from a view intent carrying a link. With an appid, it must start
 * BridgeActivity on that service's H5 page, and the page must show the service's name. Without
 * one, the activity must finish instead of staying open.
 */
package com.midanor.sygovernment.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.midanor.dthybrid.BridgeActivity;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A mini-app link (syzwfw://app?appid=) opens that service's page under its name. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppJobTest {

    @Test
    public void aMiniAppLinkOpensTheServiceOfThatId() {
        AppDriver.backend();
        // The appid value 5 in the query becomes the 5 in the page path checked below.
        Robolectric.buildActivity(MiniAppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("syzwfw://app?appid=5"))).setup();
        Intent open = AppDriver.started(BridgeActivity.class, 5_000);
        assertTrue("the link opens the service's page", open != null);
        // startsWith, not equals, so the URL may carry further query parameters after the page
        // path.
        assertTrue(open.getStringExtra("url"), open.getStringExtra("url").startsWith("http://" + AppDriver.host() + ":5088/h5/service/5.html"));
        BridgeActivity page = Robolectric.buildActivity(BridgeActivity.class, open).setup().get();
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("交通违章查询"));
    }

    @Test
    public void aLinkWithoutAnAppIdClosesTheScreen() {
        AppDriver.backend();
        // The link has no query at all, so appid is absent rather than empty.
        MiniAppActivity mini = Robolectric.buildActivity(MiniAppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("syzwfw://app"))).setup().get();
        assertTrue("no appid leaves no stuck loading screen", mini.isFinishing());
    }
}
