/*
 * Opens MessageActivity for a logged-in user and recreates it. It then checks that the
 * latest-message list still appears in the new instance. A MessageDetailListActivity is then built
 * for service "1" and must show a message's time stamp.
 */
package com.midanor.sygovernment.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Messages: each service's latest message, kept when the screen is recreated, and a service's own messages under its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MessageJobTest {

    @Test
    public void theListOutlivesARotationAndAPictureMessageShowsItsServiceAndTime() {
        AppDriver.logIn("13600000901");
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        // recreate() destroys the activity and builds a new one, as on rotation. screen.get()
        // below therefore returns the new instance.
        screen.recreate();
        View list = screen.get().getWindow().getDecorView();
        // The shown texts form the failure message, so a missing entry can be diagnosed from the
        // assertion alone.
        assertTrue(AppDriver.texts(list).toString(),
                AppDriver.waitFor(() -> AppDriver.texts(list).contains("公积金月度缴存提醒"), 8_000));

        // The appId and title extras select the service whose messages are listed and the header
        // shown above them.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), MessageDetailListActivity.class)
                .putExtra("appId", "1").putExtra("title", "社保查询");
        View detail = Robolectric.buildActivity(MessageDetailListActivity.class, own).setup().get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(detail).toString(),
                AppDriver.waitFor(() -> AppDriver.texts(detail).contains("2026-12-10 08:30:00"), 8_000));
    }
}
