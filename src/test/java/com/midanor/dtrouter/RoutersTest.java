package com.midanor.dtrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs on a plain application: MainApp would register the app's own routes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutersTest {

    @Test
    public void opensTheMappedActivityWithItsExtras() {
        ExtraTypes types = new ExtraTypes();
        // Declaring isAuth a boolean extra is what lets getBooleanExtra below read the true from
        // the path; a string extra would yield the default false.
        types.setBooleanExtra(new String[]{"isAuth"});
        Routers.map("RouteCheckActivity/:isAuth", Activity.class, null, types);
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(Routers.open(app, "router://RouteCheckActivity/true?title=实名认证"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isAuth", false));
        assertEquals("实名认证", intent.getStringExtra("title"));
        assertEquals("router://RouteCheckActivity/true?title=实名认证", intent.getStringExtra(Routers.KEY_RAW_URL));
        // Starting an activity from the Application rather than an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void refusesAnUnknownKeyOrPath() {
        Routers.map("MainActivity", Activity.class, null, new ExtraTypes());
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(Routers.open(app, "router://NoSuchActivity"));
        // MainActivity was mapped with no placeholder, so a second path segment must not match it.
        assertFalse(Routers.open(app, "router://MainActivity/extra"));
        // null means neither refused URL started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
