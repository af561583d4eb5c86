/*
 * Covers the first launch: the agreement dialog, the splash, and what the main screen shows from
 * the Backend. setUp starts the Backend before each test. The tests launch through AppDriver and
 * agree or refuse. They then check the home tab's texts and banner items, check that leaving the
 * splash starts no MainActivity, or tap gated services as an account with a raised authlevel and
 * read the dialog each one shows. The tap helper finds views by text and clicks the nearest
 * ancestor that has a click listener.
 */
package com.midanor.sygovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.activity.SplashActivity;
import com.midanor.sygovernment.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The start: agreement on first launch, the splash, then the home tab filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StartJobTest {

    @Before
    public void setUp() {
        // Each test needs the Backend answering before the app's first request.
        AppDriver.backend();
    }

    @Test
    public void agreeingLeadsThroughTheSplashToTheHomeTabWithTheStandInsBannersAndServices() throws Exception {
        Activity splash = AppDriver.launch();
        // launch starts whatever the manifest names as launcher, so this asserts that it is the
        // splash.
        assertTrue(splash instanceof SplashActivity);
        Dialog agreement = AppDriver.agreement();
        assertNotNull("the agreement shows on the first launch", agreement);
        assertTrue(AppDriver.texts(agreement.getWindow().getDecorView()).contains("服务条款和隐私政策"));

        AppDriver.agree(agreement);
        MainActivity main = AppDriver.runSplashOut(splash);
        // Tab 0 is the home tab.
        HomeFragment home = (HomeFragment) AppDriver.tab(main, 0, HomeFragment.class);
        View view = home.getView();
        // Home content arrives asynchronously; the 热门服务 heading showing marks it as filled.
        AppDriver.waitFor(() -> AppDriver.texts(view).contains("热门服务"), 10_000);

        List<String> shown = AppDriver.texts(view);
        assertTrue(shown.toString(), shown.contains("热门服务"));
        assertTrue(shown.toString(), shown.contains("公积金查询"));
        assertTrue(shown.toString(), shown.contains("社保查询"));
        RecyclerView list = view.findViewById(R.id.rv_home_view);
        // The first item in the home list's MultiTypeAdapter is expected to be the banner bean,
        // holding three entries.
        BannerInfo banners = (BannerInfo) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0);
        assertEquals(3, banners.getData().size());
        assertEquals("企业开办一日办结", banners.getData().get(1).getContentTitle());
        // Banner images are expected on port 5088 of the same host, under /static/.
        assertTrue(banners.getData().get(0).getImgUrl().startsWith("http://" + AppDriver.host() + ":5088/static/"));
    }

    @Test
    public void leavingTheSplashWhileItLoadsOpensNoMainScreenAfterwards() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Building the splash shows the agreement, and agreeing lets its loading begin.
        AppDriver.agree(AppDriver.agreement());
        // Back is pressed and the activity is destroyed, then the queue is watched for six seconds
        // for a late MainActivity start.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        assertNull("the user left: nothing opens", AppDriver.started(MainActivity.class, 6_000));
    }

    @Test
    public void theFundMedicalAndAlipayServicesAskAFaceCheckedAccountForTheirOwnChecks() throws Exception {
        AppDriver.logIn("13600000701");
        AppDriver.backend().store.find("13600000701").authlevel = "3";   // an account that has passed the face check
        Activity splash = AppDriver.launch();
        AppDriver.agree(AppDriver.agreement());
        MainActivity main = AppDriver.runSplashOut(splash);
        View view = AppDriver.tab(main, 0, HomeFragment.class).getView();
        // The service list counts as loaded once the last gated service's name shows.
        AppDriver.waitFor(() -> AppDriver.texts(view).contains("不动产登记查询"), 10_000);

        // Each pair holds a service name and the check its refusal names; the expected message is
        // the fixed prefix, the check in 【】, then the suffix.
        String[][] gates = {{"公积金查询", "公积金认证"}, {"医保缴费", "医保认证"}, {"不动产登记查询", "支付宝实名认证"}};
        for (String[] gate : gates) {
            tap(view, gate[0]);
            // Reads the latest dialog, which tap gave 500 ms to appear.
            Dialog asked = ShadowDialog.getLatestDialog();
            List<String> shown = AppDriver.texts(asked.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("当前认证等级不足，请完成【" + gate[1] + "】才能访问"));
            // Dismissed so the next tap's dialog becomes the latest.
            asked.dismiss();
        }
    }

    /** Taps the shown item with this text (its nearest clickable view). */
    private static void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the given one, ignoring case, so longer
        // labels match too; hidden matches are skipped below.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (!v.isShown()) continue;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            // Only the first shown match is clicked, followed by 500 ms of settling.
            v.performClick();
            AppDriver.settle(500);
            return;
        }
        throw new AssertionError(text + " is not shown");
    }

    @Test
    public void refusingClosesTheAppAndTheAgreementComesBackOnTheNextLaunch() throws Exception {
        Activity first = AppDriver.launch();
        AppDriver.refuse(AppDriver.agreement());
        // Refusing finishes the launching activity.
        assertTrue(first.isFinishing());
        // Passes whether the flag is unset or true, so refusing must not have stored false.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE)
                .getBoolean("isFirstUse", true));

        // The second launch reads the same preferences within this test, so the agreement should
        // appear again.
        Activity second = AppDriver.launch();
        Dialog again = AppDriver.agreement();
        assertNotNull("the agreement shows again", again);
        // This time the splash stays open while the dialog waits for an answer.
        assertFalse(second.isFinishing());
    }
}
