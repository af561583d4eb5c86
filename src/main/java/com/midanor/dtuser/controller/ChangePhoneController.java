/*
 * Handles a phone-number change across two screens. checkOldMobile verifies the current number
 * with the server and, on success, opens SetNewPhoneActivity with that number as the "oldPhone"
 * extra. On that screen, getCaptcha requests a code for the new number and changeNewMobile submits
 * the new binding. Each call shows a progress dialog that both of its callbacks dismiss, and
 * failures toast the server's error detail.
 */
package com.midanor.dtuser.controller;

import android.content.Intent;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.CheckOldMobileBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.PersonInfoActivity;
import com.midanor.dtuser.activity.SetNewPhoneActivity;

public class ChangePhoneController extends BaseController {
    /**
     * Starts empty and is overwritten by each checkOldMobile call.
     */
    private String mOldPhone = "";

    public ChangePhoneController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void checkOldMobile(String oldPhone) {
        showDialog();
        // Saved before the request so that turnToSetPhoneActivity, which runs later in the success
        // callback, can pass it on.
        mOldPhone = oldPhone;
        String token = SharedPreferencesUtil.getString("access_token", "");
        CheckOldMobileBody body = new CheckOldMobileBody(oldPhone, token);
        DataRepository.sRemoteUserDataRepository.checkOldMobile(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                turnToSetPhoneActivity();
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }

    private void turnToSetPhoneActivity() {
        // The current screen is not finished here, so it stays on the back stack under
        // SetNewPhoneActivity.
        Intent intent = new Intent(mBaseActivity, SetNewPhoneActivity.class);
        intent.putExtra("oldPhone", mOldPhone);
        mBaseActivity.startActivity(intent);
    }

    public void getCaptcha(String phone) {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        BindPhoneNumberCaptcha body = new BindPhoneNumberCaptcha(phone, token);
        DataRepository.sRemoteUserDataRepository.getBindPhoneNumberCaptcha(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // Only SetNewPhoneActivity gets its captcha button updated; with other hosts the
                // dialog just closes.
                if (mBaseActivity instanceof SetNewPhoneActivity) {
                    ((SetNewPhoneActivity) mBaseActivity).updateCaptchaButton();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }

    public void changeNewMobile(BindPhoneNumber body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.bindNewPhone(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // PersonInfoActivity is started before this screen finishes, so the user lands on
                // it.
                mBaseActivity.turnToActivity(PersonInfoActivity.class);
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }
}
