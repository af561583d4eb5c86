/*
 * Runs the three network steps of the legal-person forgot-password flow, each sending the same
 * LegalForgetPwdBody type: request a captcha, check it, then set the new password. Every step
 * shows the progress dialog before the call and dismisses it first in both callbacks, and any
 * failure only toasts the server's error detail. Success of the first two steps is reported to a
 * LegalForgetPwdActivity host, which refreshes the captcha button or moves to the set-password
 * screen. The last step navigates to LoginActivity itself. No fields are checked here before
 * sending.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.LegalForgetPwdBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.LegalForgetPwdActivity;
import com.midanor.dtuser.activity.LoginActivity;

public class LegalForgetPwdController extends BaseController{
    public LegalForgetPwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getForgetCaptchaOfLegal(LegalForgetPwdBody forgetPwdBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.getForgetCaptchaOfLegal(forgetPwdBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // updateCaptchaBtn runs only after the server accepts the request, so the button
                // changes only when a captcha was actually sent.
                if (mBaseActivity instanceof LegalForgetPwdActivity) {
                    ((LegalForgetPwdActivity) mBaseActivity).updateCaptchaBtn();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void checkForgetCaptchaOfLegal(LegalForgetPwdBody forgetPwdBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.checkForgetCaptchaOfLegal(forgetPwdBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // The next screen is opened only once the server has accepted the captcha; on
                // failure the user stays on this screen.
                if (mBaseActivity instanceof LegalForgetPwdActivity) {
                    ((LegalForgetPwdActivity) mBaseActivity).turnToSetForgetPwdActivity();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void setForgetPwdOfLegal(LegalForgetPwdBody forgetPwdBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.setForgetPwdOfLegal(forgetPwdBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // Unlike the first two steps, this step does not depend on the host type: any
                // BaseActivity is sent to LoginActivity.
                Tools.showToast("修改成功，请登录");
                mBaseActivity.turnToActivity(LoginActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
