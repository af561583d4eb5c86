/*
 * Exercises personal login through LoginActivity against the Backend that AppDriver starts. The
 * success case sets up an account with AppDriver.logIn, removes only the stored access_token so
 * MainActivity's Mine tab renders logged out, and opens login from the header name. It then checks
 * the result code and toast, and after resuming main it checks the masked phone. The failure case
 * types a wrong password, then checks the toast and that the screen stays open. Both cases go
 * through the private logIn helper, which fills the two fields before clicking the button.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Personal login with phone and password from the Mine tab's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LoginTest {

    @Test
    public void theRightPasswordLogsInAndTheMineTabShowsTheUser() {
        AppDriver.logIn("13700000201");
        // AppDriver.logIn both registers the account and stores a session; deleting just the token
        // keeps the account known to the Backend while the app sees no session.
        SharedPreferencesUtil.clearData("access_token");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 3 picks rb_3, the fourth entry in AppDriver.tab's id table.
        View mine = AppDriver.tab(main.get(), 3, MineFragment.class).getView();
        assertTrue(AppDriver.texts(mine).contains("登录/注册"));

        mine.findViewById(com.midanor.sygovernment.R.id.tv_mine_name).performClick();
        Intent open = AppDriver.started(LoginActivity.class, 2_000);
        assertNotNull("the header opens the login screen", open);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        logIn(login, "13700000201", "Passw0rd");
        // The login answer arrives asynchronously, so the test polls up to ten seconds for the
        // activity to finish itself.
        AppDriver.waitFor(login::isFinishing, 10_000);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming main lets the Mine tab read the session again; the view captured
        // before login is reused for the checks.
        main.pause().resume();
        // The phone 13700000201 is expected masked: its first three and last four digits, with
        // four asterisks between.
        AppDriver.waitFor(() -> AppDriver.texts(mine).contains("137****0201"), 10_000);
        assertTrue(AppDriver.texts(mine).toString(), AppDriver.texts(mine).contains("137****0201"));
        assertTrue(AppDriver.texts(mine).contains("未实名"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        // The account is registered first, so the wrong password is tried against a phone the
        // Backend knows.
        AppDriver.logIn("13700000202");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13700000202", "Wrong1234");
        AppDriver.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUtil.getString("access_token", ""));
    }

    /**
     * Only types and clicks; it does not wait, so each caller polls for the outcome itself.
     */
    private static void logIn(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_user_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
    }
}
