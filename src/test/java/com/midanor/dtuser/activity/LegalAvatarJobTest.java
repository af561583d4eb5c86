/*
 * Drives the company profile's avatar change through both the album and the camera. Each test logs
 * in a company account, clicks the avatar row, and answers the permission request with two grants.
 * It then finds the chooser DialogFragment among the screen's fragments. The album path writes a
 * 64-by-64 JPEG into the app's files and returns its path as select_result. The camera path writes
 * legalavatar.jpg to external storage, recreates the screen, and sends RESULT_OK to the new
 * instance. Either way the upload toast and a headpicture on the company record must follow. The
 * @After step empties FileProvider's static root cache between tests.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import stub.backend.Backend;

/** Company profile (法人信息): a picture chosen from the album becomes the company account's avatar. */
@RunWith(RobolectricTestRunner.class)
public class LegalAvatarJobTest {

    @Test
    public void theChosenPictureBecomesTheCompanysAvatar() throws Exception {
        Backend b = AppDriver.backend();
        // The store keys company accounts as company plus the phone, as the lookups below show.
        AppDriver.logInCompany("13600000501");
        LegalPersonInfoActivity a = Robolectric.buildActivity(LegalPersonInfoActivity.class).setup().get();
        AppDriver.settle(1000);

        a.findViewById(R.id.ll_legal_user_icon).performClick();
        // Robolectric only records the request, so the grant is fed back by hand, with two
        // PERMISSION_GRANTED results for the permissions asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.settle(500);
        // The last DialogFragment found is taken as the chooser; it stays null if the permission
        // answer did not open one.
        DialogFragment choose = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) choose = (DialogFragment) f;
        }
        choose.getView().findViewById(R.id.tv_album).performClick();
        // The album start is recorded, not run, so its result is delivered back by hand against
        // the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(a.getFilesDir(), "company.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real JPEG is written so the upload has an image to read and send.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // select_result carries the chosen pictures as a list of absolute paths.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        assertTrue("the app tells the avatar is set", AppDriver.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue("the company account has the uploaded picture", b.store.find("company13600000501").headpicture != null);
        // The stored picture must point under /img/ once the upload is saved.
        assertTrue(b.store.find("company13600000501").headpicture.contains("/img/"));
    }

    /** FileProvider keeps each authority's roots in a static cache; this test's temporary storage root must not outlive it. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so reflection is needed to reach and clear it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedBecomesTheCompanysAvatar() throws Exception {
        Backend b = AppDriver.backend();
        AppDriver.logInCompany("13600000511");
        // External storage must report mounted, because the camera path's file is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<LegalPersonInfoActivity> screen = Robolectric.buildActivity(LegalPersonInfoActivity.class).setup();
        LegalPersonInfoActivity a = screen.get();
        AppDriver.settle(1000);
        a.findViewById(R.id.ll_legal_user_icon).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.settle(500);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every DialogFragment found gets a tv_camera click, so the chooser must be the only
            // one present.
            if (f instanceof DialogFragment) f.getView().findViewById(R.id.tv_camera).performClick();
        }
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The photo is written to legalavatar.jpg in external storage before the screen is
        // recreated.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "legalavatar.jpg"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Recreating before the result arrives means the new instance must still find the photo;
        // the null data intent carries no picture of its own.
        screen.recreate();
        // The result goes to screen.get(), the recreated instance rather than a, with the original
        // request code.
        screen.get().onActivityResult(shot.requestCode, Activity.RESULT_OK, null);

        assertTrue("the app tells the avatar is set", AppDriver.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue("the company account has the photo", b.store.find("company13600000511").headpicture != null);
    }
}
