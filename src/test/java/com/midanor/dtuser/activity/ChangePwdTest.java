/*
 * Tests the password change reached from the system settings. open clicks the 帐号和安全 row and builds
 * the recorded intent into ChangePwdActivity; change types the old and new passwords and taps
 * tv_complete. With the right old password the screen finishes, toasts 密码修改成功 and starts
 * MainActivity. The store must then hold the new password and a modifyPassword notice for that
 * user. With a wrong one the server's 原密码错误 toast shows, the screen stays open and the stored
 * password is unchanged.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.Store;

/** Changing the login password from the system settings' 帐号和安全 row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ChangePwdTest {

    @Test
    public void theRightOldPasswordChangesItAndTheAppGoesHome() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13700000401");
        ChangePwdActivity a = open();
        // Passw0rd is what the store holds for a fresh account, as the other test's final
        // assertion confirms.
        change(a, "Passw0rd", "Newpass123");

        assertTrue(AppDriver.waitFor(a::isFinishing, 10_000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppDriver.started(MainActivity.class, 1_000));
        Store.User u = b.store.find("13700000401");
        assertEquals("Newpass123", u.password);
        // The notice may be stored after the screen finishes, so it is polled for before its type
        // is checked.
        AppDriver.waitFor(() -> b.store.notices().stream().anyMatch(n -> u.userid.equals(n.get("userid"))), 5_000);
        assertTrue(b.store.notices().stream()
                .anyMatch(n -> u.userid.equals(n.get("userid")) && "modifyPassword".equals(n.get("type"))));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageAndKeepsThePassword() {
        Backend b = AppDriver.backend();
        AppDriver.logIn("13700000402");
        ChangePwdActivity a = open();
        // Passw0rd9 differs from the stored Passw0rd by one character, enough for the server to
        // reject it.
        change(a, "Passw0rd9", "Newpass123");
        AppDriver.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // Checked after the toast is seen, so the screen must still be open once the error shows.
        assertFalse(a.isFinishing());
        assertEquals("Passw0rd", b.store.find("13700000402").password);
    }

    private static ChangePwdActivity open() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(com.midanor.sygovernment.R.id.rv_system_setting_view);
        // findViewWithTag needs the settings row to carry its label 帐号和安全 as its tag.
        rows.findViewWithTag("帐号和安全").performClick();
        // Robolectric records the start without running it, so the intent is built into an
        // activity by hand.
        Intent i = AppDriver.started(ChangePwdActivity.class, 2_000);
        return Robolectric.buildActivity(ChangePwdActivity.class, i).setup().get();
    }

    private static void change(ChangePwdActivity a, String old, String fresh) {
        ((EditText) a.findViewById(R.id.et_input_origin_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_input_new_password)).setText(fresh);
        a.findViewById(R.id.tv_complete).performClick();
    }
}
