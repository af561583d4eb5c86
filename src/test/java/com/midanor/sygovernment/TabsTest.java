/*
 * Drives a first-time launch through the agreement into MainActivity, then checks the text under
 * tabs 1 to 3 and the page that the centre button starts. Each check goes through assertShows. It
 * first waits for all expected strings to appear, then asserts each one separately.
 */
package com.midanor.sygovernment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.fragment.DepartmentFragment;
import com.midanor.sygovernment.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Each tab of the main screen shows what the stand-in serves (data.json); the centre button opens 智能客服. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TabsTest {

    @Test
    public void theServiceDepartmentAndMineTabsShowTheStandInsLists() throws Exception {
        AppDriver.backend();
        // The splash activity returned here is handed to runSplashOut below, which yields the
        // MainActivity whose tabs are checked.
        android.app.Activity splash = AppDriver.launch();
        // Agreement is given before the splash is run out, as a first-time user would.
        AppDriver.agree(AppDriver.agreement());
        MainActivity main = AppDriver.runSplashOut(splash);

        // Tab indices 1 to 3 are each paired with the fragment class expected there. The
        // fragment's view is then searched for the listed strings.
        assertShows(AppDriver.tab(main, 1, SubscribeServiceFragment.class).getView(), "社会保障", "水电燃气缴费");
        assertShows(AppDriver.tab(main, 2, DepartmentFragment.class).getView(), "沈阳市人力资源和社会保障局", "沈阳市民政局");
        assertShows(AppDriver.tab(main, 3, MineFragment.class).getView(), "交通违章查询", "水电燃气缴费");

        main.findViewById(com.midanor.dtview.R.id.tv).performClick(); // the centre 智能客服 button opens its page under its name
        // Robolectric records a started activity's intent without creating it, so the intent is
        // captured here and replayed into a new BridgeActivity below.
        Intent open = AppDriver.started(BridgeActivity.class, 5_000);
        assertTrue("智能客服 opens its page", open != null);
        assertShows(Robolectric.buildActivity(BridgeActivity.class, open).setup().get().getWindow().getDecorView(), "智能客服");
    }

    private static void assertShows(View view, String... expected) {
        // The result of waitFor is not checked here. The assertions below report which string is
        // missing and the full list that was shown.
        AppDriver.waitFor(() -> AppDriver.texts(view).containsAll(List.of(expected)), 10_000);
        List<String> shown = AppDriver.texts(view);
        for (String e : expected) assertTrue(e + " not in " + shown, shown.contains(e));
    }
}
