/*
 * Handles the first registration stage. getVerificationCode checks the phone number and requests a
 * code; when the code is sent, RegisterActivity.updateUI is called. verifyVerificationCode checks
 * the inputs for emptiness and asks the server to verify them. On success it opens
 * RegisterWithInfoActivity with the mobile number and code in a Bundle under MOBILE and CAPTCHA.
 * Each public overload validates its input, then builds a body for the private overload that sends
 * the request.
 */
package com.midanor.dtuser.controller;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.RegisterActivity;
import com.midanor.dtuser.activity.RegisterWithInfoActivity;

public class RegisterController extends BaseController {

    /**
     * Bundle key shared with the next registration screen, which reads the values with the same
     * keys.
     */
    public static final String CAPTCHA = "captcha";

    public static final String MOBILE = "mobile";

    public RegisterController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    //注册-获取验证码
    public void getVerificationCode(@NonNull String mobile) {
        // An empty or badly formatted number shows a toast, and no request is sent.
        if (Tools.isEmpty(mobile) || !RegExUtil.isPhoneNumber(mobile)) {
            Tools.showToast("请输入正确的手机号码");
        } else {
            VerificationCode verificationCode = new VerificationCode(mobile);
            getVerificationCode(verificationCode);
        }
    }

    private void getVerificationCode(final VerificationCode verificationCode) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(verificationCode, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("验证码已发送");
                updateUI();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // Unlike the other failure handlers, this one shows a toast only when the error
                // detail is non-empty.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    private void updateUI() {
        if (mBaseActivity instanceof RegisterActivity) {
            ((RegisterActivity) mBaseActivity).updateUI();
        }
    }

    //注册-校验验证码，通过后进入下一步
    public void verifyVerificationCode(@NonNull String mobile, @NonNull String captcha) {
        // The order of checks picks the message. For example, mobile "" and captcha "" give the
        // combined prompt, while mobile "13800000000" and captcha "" give the captcha prompt. Only
        // emptiness is checked here.
        if (Tools.isEmpty(mobile) && Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码和手机号");
        } else if (Tools.isEmpty(mobile)) {
            Tools.showToast("请输入手机号");
        } else if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码");
        } else {
            final FirstStepRegistration firstStepRegistration = new FirstStepRegistration(mobile, captcha);
            verifyVerificationCode(firstStepRegistration);
        }
    }

    private void verifyVerificationCode(final FirstStepRegistration firstStepRegistration) {
        // No progress dialog is shown for this request.
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepRegistration(firstStepRegistration, new IRequestCallback<FirstStepRegistrationInfo>() {
            @Override
            public void onFetchSuccess(FirstStepRegistrationInfo info) {
                turnToNext(firstStepRegistration);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * The values are copied from the same body the server just verified, so the next screen
     * receives exactly those values.
     */
    private void turnToNext(FirstStepRegistration firstStepRegistration) {
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE, firstStepRegistration.getMobile());
        bundle.putString(CAPTCHA, firstStepRegistration.getCaptcha());
        mBaseActivity.turnToNextActivity(RegisterWithInfoActivity.class, bundle);
    }
}
