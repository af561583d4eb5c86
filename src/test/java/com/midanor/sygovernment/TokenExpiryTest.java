/*
 * Seeds a returning user's preferences with an access token the backend does not know, then runs
 * the launch. It watches the started activities for LoginActivity. It checks the expiry extra on
 * that intent, that the login screen stays open, and that the stored token was cleared.
 */
package com.midanor.sygovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.midanor.dtuser.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A token the server no longer knows: its answer's broadcast logs the user out and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void aRefusedTokenLandsOnTheLoginScreen() throws Exception {
        AppDriver.backend();
        Application app = RuntimeEnvironment.getApplication();
        // a returning user (agreed before) whose session the server has ended
        app.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", false).commit();
        // The token is written before the launch, so the first request made with it is refused.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("access_token", "ended-session").commit();

        android.app.Activity splash = AppDriver.launch();
        AppDriver.runSplashOut(splash);

        // A one-element array lets the lambda below record the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] login = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent i;
            // Every started intent is drained on each poll. The login intent may follow others,
            // such as MainActivity's, so only the LoginActivity one is kept.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) login[0] = i;
            }
            return login[0] != null;
        }, 10_000);
        assertNotNull("the login screen opens", login[0]);
        assertEquals("Token过期了", login[0].getStringExtra("tokenExpired"));
        // The intent is replayed into a real LoginActivity to check that it does not finish itself
        // at once.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get().isFinishing());
        // An empty string is also the default, so this passes whether the key was emptied or
        // removed.
        assertEquals("", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("access_token", ""));
    }
}
