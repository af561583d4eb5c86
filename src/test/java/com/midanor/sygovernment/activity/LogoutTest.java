/*
 * Logs a user in, presses the exit entry in SystemSettingActivity, and checks both sides. The
 * backend store must drop the token, and the app must clear its stored token, show the success
 * toast and start MainActivity.
 */
package com.midanor.sygovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/** Logging out from the system settings: the server forgets the token, the app its session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void exitEndsTheSessionOnBothSidesAndGoesHome() {
        // The Backend is kept so that its store can be asked directly whether the token is still
        // known.
        Backend b = AppDriver.backend();
        String token = AppDriver.logIn("13700000501");
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        View exit = s.findViewById(R.id.tv_exit_login);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();

        // Logout completes asynchronously, so the test waits for the server side before asserting
        // on both sides.
        AppDriver.waitFor(() -> b.store.user(token) == null, 10_000);
        assertNull("the server no longer knows the token", b.store.user(token));
        assertEquals("", SharedPreferencesUtil.getString("access_token", ""));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The shorter bound is enough here, since the server side has already been confirmed
        // above.
        assertNotNull(AppDriver.started(MainActivity.class, 1_000));
    }
}
