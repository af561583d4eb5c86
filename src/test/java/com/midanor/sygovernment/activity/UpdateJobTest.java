/*
 * Raises the backend's advertised app version so that launching MainActivity offers an update. It
 * accepts the offer and starts the download from UpdateAppActivity. The app must then open an
 * installer with a content URI from the app's FileProvider and leave a non-empty APK in the
 * external files directory.
 */
package com.midanor.sygovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.backend.Backend;

/** A newer version on the stand-in: 更新 leads to the update screen, which downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Test
    public void theDownloadedApkGoesToTheInstallerThroughTheFileProvider() throws Exception {
        Backend b = AppDriver.backend();
        // The current value is saved first so the finally block can restore it.
        String current = b.store.data.getAsJsonObject("appVersion").get("version").getAsString();
        // "9.0" only needs to compare as newer than this build's version.
        b.store.data.getAsJsonObject("appVersion").addProperty("version", "9.0"); // a release newer than this build
        try {
            updateAndInstall();
        } finally {
            // The version is restored even when an assertion fails, so later reads of the store
            // see the original value.
            b.store.data.getAsJsonObject("appVersion").addProperty("version", current);
        }
    }

    private static void updateAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager lists no installer by default. An activity is registered
        // here with a filter for a content-scheme view intent of the APK MIME type, so an install
        // intent of that shape resolves to it.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("content");
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);

        // Building MainActivity is what triggers the version check that shows the update dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent open = AppDriver.started(UpdateAppActivity.class, 2_000);
        assertNotNull("更新 opens the update screen", open);
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, open).setup().get();
        update.findViewById(R.id.btn_download).performClick();
        // Robolectric shows no permission dialog, so the storage grant is delivered by hand with
        // request code 10 right after the download click.
        update.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The same drain-and-keep pattern as for the login screen is used. The last ACTION_VIEW
        // intent started is taken as the installer launch.
        Intent[] install = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        }, 10_000);
        assertNotNull("the installer is opened", install[0]);
        assertEquals("content", install[0].getData().getScheme());
        // The authority must be the app's FileProvider. The path must end in the APK's file name.
        assertEquals("com.midanor.sygovernment.myprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath(), install[0].getData().getPath().endsWith("/syGovernment.apk"));
        // A non-empty file confirms that the download wrote the APK before it was handed over.
        assertTrue(new File(app.getExternalFilesDir(null), "syGovernment.apk").length() > 0);
    }
}
