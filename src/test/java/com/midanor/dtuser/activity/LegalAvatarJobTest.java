package com.midanor.dtuser.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.midanor.dtuser.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.backend.Backend;

/** Company profile (法人信息): a picture chosen from the album becomes the company account's avatar. */
@RunWith(RobolectricTestRunner.class)
public class LegalAvatarJobTest {

    @Test
    public void theChosenPictureBecomesTheCompanysAvatar() throws Exception {
        Backend b = AppDriver.backend();
        AppDriver.logInCompany("13600000501");
        LegalPersonInfoActivity a = Robolectric.buildActivity(LegalPersonInfoActivity.class).setup().get();
        AppDriver.settle(1000);

        a.findViewById(R.id.ll_legal_user_icon).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.settle(500);
        DialogFragment choose = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) choose = (DialogFragment) f;
        }
        choose.getView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(a.getFilesDir(), "company.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        assertTrue("the company account has the uploaded picture",
                AppDriver.waitFor(() -> b.store.find("company13600000501").headpicture != null, 10_000));
        assertTrue(b.store.find("company13600000501").headpicture.contains("/img/"));
    }
}
