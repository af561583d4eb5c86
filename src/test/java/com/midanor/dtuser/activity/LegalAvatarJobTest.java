package com.midanor.dtuser.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.LegalCaptchaBody;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.LegalRegisterBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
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
        logInCompany("sygs0501", "13600000501");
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
                AppDriver.waitFor(() -> b.store.find("sygs0501").headpicture != null, 10_000));
        assertTrue(b.store.find("sygs0501").headpicture.contains("/img/"));
    }

    /** Registers a company with the stand-in through the app's repository and keeps the session as LoginController does. */
    private static void logInCompany(String account, String mobile) {
        Backend b = AppDriver.backend();
        RemoteUserDataRepository repo = DataRepository.sRemoteUserDataRepository;
        Object[] got = new Object[1];
        IRequestCallback<CommonInfo> step = new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                got[0] = info;
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                got[0] = e;
            }
        };
        LegalRegisterBody reg = new LegalRegisterBody();
        reg.setEnterpriseName("沈阳示例科技有限公司");
        reg.setCreditCode("91210100MA0" + account.substring(account.length() - 4) + "XY");
        reg.setLegalRepresentative("李四");
        reg.setLegalIdCode("11010519491231002X");
        reg.setLegalMobile(mobile);
        repo.legalInfoVerify(reg, step);
        AppDriver.waitFor(() -> got[0] != null, 10_000);
        LegalCaptchaBody captcha = new LegalCaptchaBody();
        captcha.setMobile(mobile);
        got[0] = null;
        repo.getLegalRegisterCaptcha(captcha, step);
        AppDriver.waitFor(() -> got[0] != null, 10_000);
        reg.setAccount(account);
        reg.setPasswd("Passw0rd");
        reg.setName("王五");
        reg.setCardNo("11010519491231002X");
        reg.setMobile(mobile);
        reg.setCaptcha(b.store.lastCode(mobile));
        got[0] = null;
        repo.legalRegister(reg, step);
        AppDriver.waitFor(() -> got[0] != null, 10_000);
        LegalLoginBody login = new LegalLoginBody();
        login.setLoginname(account);
        login.setPassword("Passw0rd");
        got[0] = null;
        repo.legalLogin(login, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo info) {
                got[0] = info;
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                got[0] = e;
            }
        });
        AppDriver.waitFor(() -> got[0] != null, 10_000);
        if (!(got[0] instanceof LoginInfo)) throw new AssertionError("company login of " + account + " failed");
        LoginInfo.DataBean d = ((LoginInfo) got[0]).getData();
        SharedPreferencesUtil.putString("access_token", d.getToken());
        SharedPreferencesUtil.putString("user_id", d.getUserid());
        SharedPreferencesUtil.putInt("user_type", 2);
    }
}
