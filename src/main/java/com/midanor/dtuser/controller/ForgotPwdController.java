/*
 * Runs the personal-account forgot-password flow in three steps: sending an SMS captcha, checking
 * that captcha, then setting a new password and returning to login. getForgotCaptcha and resetPwd
 * validate their input locally first; when validation fails they toast a message and make no
 * network call. Both show the shared progress dialog and dismiss it in each callback.
 * verifyOfFirstStepForget hands the same AuthForgotPwdCaptcha object on to the ForgetPwdActivity
 * host when the server accepts it.
 */
package com.midanor.dtuser.controller;

import android.support.v7.widget.AppCompatButton;
import android.text.format.DateUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.ForgetPwdActivity;
import com.midanor.dtuser.activity.LoginActivity;

public class ForgotPwdController extends BaseController {

    public ForgotPwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Returns true only when RegExUtil accepts the mobile number; otherwise it toasts a prompt for
     * a correct phone number and returns false.
     */
    private boolean isGetForgotCaptcha(ForgotVerificationCode forgotVerificationCode) {
        String phone = forgotVerificationCode.getMobile();
        if (RegExUtil.isPhoneNumber(phone)) {
            return true;
        } else {
            Tools.showToast("请输入正确的手机号");
            return false;
        }
    }

    /**
     * The button is final so the success callback can capture it and start its countdown.
     */
    public void getForgotCaptcha(ForgotVerificationCode forgotVerificationCode, final AppCompatButton appCompatButtonCode) {
        if (isGetForgotCaptcha(forgotVerificationCode)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.getForgotVerificationCode(forgotVerificationCode, new IRequestCallback<VerificationCodeInfo>() {
                @Override
                public void onFetchSuccess(VerificationCodeInfo verificationCodeInfo) {
                    dismissDialog();
                    Tools.showToast("验证码已发送");
                    // The countdown is started with 60,000 ms in total and a 1,000 ms interval on
                    // the button passed in, and only after the server confirms the send.
                    final long millisInFuture = DateUtils.MINUTE_IN_MILLIS;
                    new CountDownTimerUtils(appCompatButtonCode, millisInFuture, 1000L).start();
                }

                @Override
                public void onFetchFail(ErrorMessage error) {
                    dismissDialog();
                    Tools.showToast(error.getErrorDetail());
                }
            });
        }
    }

    /**
     * The parameter is final because the success callback forwards this same object to the host
     * activity.
     */
    public void verifyOfFirstStepForget(final AuthForgotPwdCaptcha authForgotPwdCaptcha) {
        DataRepository.sRemoteUserDataRepository.authForgotPwdCaptcha(authForgotPwdCaptcha, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof ForgetPwdActivity) {
                    ((ForgetPwdActivity) mBaseActivity).turnToSetForgetPwdActivity(authForgotPwdCaptcha);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Checks run in this order: password present, confirmation present, both equal, then length
     * from 8 to 16 inclusive and RegExUtil.isPWD; the first failing check toasts its own message
     * and returns false. For example, "abc12345" against "abc12346" stops at the mismatch, while a
     * matching "abc123" fails the length rule because it is 6 characters.
     */
    private boolean isResetPwd(ResetPwd resetPwd) {
        String pwd = resetPwd.getPasswd();
        String confirmPwd = resetPwd.getPasswdConfirm();
        if (Tools.isEmpty(pwd)) {
            Tools.showToast("请输入密码");
            return false;
        } else if (Tools.isEmpty(confirmPwd)) {
            Tools.showToast("请输入确认密码");
            return false;
        } else if (!pwd.equals(confirmPwd)) {
            Tools.showToast("两次密码输入不一致");
            return false;
        } else if (pwd.length() < 8 || pwd.length() > 16 || !RegExUtil.isPWD(pwd)) {
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
            return false;
        } else {
            return true;
        }
    }

    public void resetPwd(ResetPwd resetPwd) {
        if (isResetPwd(resetPwd)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.resetPassword(resetPwd, new IRequestCallback<CommonInfo>() {
                @Override
                public void onFetchSuccess(CommonInfo commonInfo) {
                    dismissDialog();
                    turnToLogin();
                }

                @Override
                public void onFetchFail(ErrorMessage error) {
                    dismissDialog();
                    Tools.showToast(error.getErrorDetail());
                }
            });
        }
    }

    /**
     * Toasts that the change succeeded and asks the user to log in, then opens LoginActivity
     * through the base activity.
     */
    private void turnToLogin() {
        Tools.showToast("修改成功，请登录");
        mBaseActivity.turnToActivity(LoginActivity.class);
    }

}
