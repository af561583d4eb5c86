/*
 * Runs legal-person registration: verifying the legal info, sending a registration captcha,
 * registering, then logging in automatically with the new account. legalRegister keeps the
 * progress dialog open on success and chains into legalLogin with the same account and password,
 * so the dialog is dismissed only in legalLogin's callbacks. loginSuccess stores the session and
 * profile fields in SharedPreferences under keys such as access_token, which the other controllers
 * read back. It then opens the main screen and finishes the current activity. Success callbacks
 * act on the screen only when the host has the expected activity type.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.LegalCaptchaBody;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.LegalRegisterBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.LegalRegisterWithAuthActivity;
import com.midanor.dtuser.activity.LegalRegisterWithInfoActivity;
import com.midanor.statistics.DtStatistic;

public class LegalRegisterController extends BaseController {
    public LegalRegisterController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * On success the server's CommonInfo is passed to turnToLegalRegisterInfoActivity of a
     * LegalRegisterWithAuthActivity host.
     */
    public void verifyLegalInfo(LegalRegisterBody legalRegisterBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.legalInfoVerify(legalRegisterBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof LegalRegisterWithAuthActivity) {
                    ((LegalRegisterWithAuthActivity) mBaseActivity).turnToLegalRegisterInfoActivity(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void getLegalRegisterCaptcha(String phone) {

        showDialog();
        // The captcha body is built here from the phone alone; the phone is not checked before
        // sending.
        LegalCaptchaBody legalCaptchaBody = new LegalCaptchaBody();
        legalCaptchaBody.setMobile(phone);
        DataRepository.sRemoteUserDataRepository.getLegalRegisterCaptcha(legalCaptchaBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof LegalRegisterWithInfoActivity) {
                    ((LegalRegisterWithInfoActivity) mBaseActivity).updateCaptchaBtn();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * The parameter is final because the success callback reads its account and password to build
     * the login request.
     */
    public void legalRegister(final LegalRegisterBody legalRegisterBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.legalRegister(legalRegisterBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // Automatic login happens only from a LegalRegisterWithInfoActivity host; the
                // dialog is deliberately left open for the login call.
                if (mBaseActivity instanceof LegalRegisterWithInfoActivity) {
                    LegalLoginBody legalLoginBody=new LegalLoginBody();
                    // The phone device ID comes from a DeviceUuidUtil built on the activity, the
                    // other device ID comes from App.sDeviceId, and the channel is the fixed
                    // string "gxsy".
                    DeviceUuidUtil deviceUuidUtil=new DeviceUuidUtil(mBaseActivity);
                    legalLoginBody.setLoginname(legalRegisterBody.getAccount());
                    legalLoginBody.setPassword(legalRegisterBody.getPasswd());
                    legalLoginBody.setAliDeviceId(App.sDeviceId);
                    legalLoginBody.setPhoneDeviceId(deviceUuidUtil.getUuid());
                    legalLoginBody.setChannel("gxsy");
                    legalLogin(legalLoginBody);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Does not show the dialog itself but dismisses it in both callbacks, ending the dialog that
     * legalRegister opened.
     */
    public void legalLogin(LegalLoginBody legalLoginBody) {
        DataRepository.sRemoteUserDataRepository.legalLogin(legalLoginBody, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                loginSuccess(loginInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }

    private void loginSuccess(LoginInfo loginInfo) {
        // A null response or a response without data skips all storage and navigation, leaving the
        // user on the current screen with no message.
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        // user_type is always written as the constant 2 on this path, while the other fields come
        // from the response data.
        SharedPreferencesUtil.putInt("user_type", 2);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putString("original_user_name", loginInfo.getData().getOriginalName());
        SharedPreferencesUtil.putString("id_original_number", loginInfo.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("name", loginInfo.getData().getUsername());
        SharedPreferencesUtil.putString("id_number", loginInfo.getData().getIdnum());
        // Called only after every session value above has been stored.
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        Routers.open(mBaseActivity, "router://MainActivity");
        // AdCode defaults to null when absent; the login statistic is recorded only when the
        // response carries a user id.
        String adCode = SharedPreferencesUtil.getString("AdCode", null);
        if (loginInfo.getData().getUserid() != null) {
            DtStatistic.Companion.login(loginInfo.getData().getUserid(), adCode, null);
        }
        // Finishing after Routers.open removes this screen once the main screen has been
        // requested.
        mBaseActivity.finish();
    }

}
