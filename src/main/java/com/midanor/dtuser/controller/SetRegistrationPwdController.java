/*
 * Handles the password step of registration, then logs the new user in and stores the session.
 * verifyRegistration checks the two entered passwords locally and only then calls registration.
 * registration asks the server to verify the step; on success it builds a login request from the
 * same mobile and password plus device ids. When login succeeds, a completeRegister notice is sent
 * and saveLoginInfo persists the account data, opens the main screen and closes this one. The
 * dialog opened in registration stays up across these chained calls until login's callback closes
 * it, while registerWithInfo is a separate single call that routes to the login screen instead.
 */
package com.midanor.dtuser.controller;

import android.app.Activity;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.statistics.DtStatistic;

public class SetRegistrationPwdController extends BaseController {
    /**
     * Holds the last request passed to registration; it is assigned before the network call
     * starts.
     */
    private SecondStepRegistration secondStepRegistration;

    public SetRegistrationPwdController(BaseActivity activity) {
        super(activity);
    }

    public void registerWithInfo(RegisterWithInfoBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.registerWithInfo(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("注册成功");
                // The flag is set before routing, so it is already true when the login screen
                // opens.
                App.isNewRegister = true;
                Routers.open(mBaseActivity, "router://LoginActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void registration(final SecondStepRegistration secondStepRegistration) {
        showDialog();
        this.secondStepRegistration = secondStepRegistration;
        // Success does not close the dialog here; it stays open until login's callback dismisses
        // it.
        DataRepository.sRemoteUserDataRepository.verifyOfSecondStepRegistration(secondStepRegistration, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                UserLogin userLogin = new UserLogin();
                // The login reuses the mobile and password just verified, and adds App's device id
                // and this phone's uuid.
                DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(mBaseActivity);
                userLogin.setLoginname(secondStepRegistration.getMobile());
                userLogin.setPassword(secondStepRegistration.getPasswd());
                userLogin.setAliDeviceId(App.sDeviceId);
                userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
                login(userLogin);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void verifyRegistration(SecondStepRegistration secondStepRegistration) {
        String passwd = secondStepRegistration.getPasswd();
        String passwdConfirm = secondStepRegistration.getPasswdConfirm();
        // Checks stop at the first failure, in this order: empty password, empty confirmation,
        // mismatch, then length and pattern. For example, "abc12345" against "abc12346" gets the
        // mismatch toast even though both have 8 characters.
        if (Tools.isEmpty(passwd)) {
            Tools.showToast("请输入密码");
        } else if (Tools.isEmpty(passwdConfirm)) {
            Tools.showToast("请输入确认密码");
        } else if (!passwd.equals(passwdConfirm)) {
            Tools.showToast("两次密码输入不一致");
        } else if (passwd.length() >= 8 && passwd.length() <= 16 && RegExUtil.isPWD(passwd)) {
            registration(secondStepRegistration);
        } else {
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
        }
    }

    private void sendMessage(String token) {
        // Both callbacks are empty, so a failed notice neither blocks the flow nor tells the user.
        DataRepository.sRemoteBusinessDataRepository.sendMessage(new SendMessage(token, "completeRegister"), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    private void login(UserLogin userLogin) {
        DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo userInfo) {
                dismissDialog();
                // The notice is sent only when data is present; saveLoginInfo repeats the null
                // check and returns without routing if it fails.
                if (userInfo != null && userInfo.getData() != null) sendMessage(userInfo.getData().getToken());
                saveLoginInfo(userInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void provinceLogin(LegalLoginBody legalLoginBody) {
        DataRepository.sRemoteUserDataRepository.provinceLogin(legalLoginBody, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo userInfo) {
                dismissDialog();
                // Unlike login, a null response returns at once. The token also goes to
                // UserUtil.getAuthenticationChannel before the session is saved.
                if (userInfo == null || userInfo.getData() == null) return;
                sendMessage(userInfo.getData().getToken());
                UserUtil.getAuthenticationChannel(userInfo.getData().getToken());
                saveLoginInfo(userInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * All session fields are written to SharedPreferences before App.sInstance.setDatabase() runs
     * and the main screen opens; user_type is always stored as 1.
     */
    private void saveLoginInfo(LoginInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) return;
        SharedPreferencesUtil.putString("access_token", userInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", userInfo.getData().getUserid());
        SharedPreferencesUtil.putInt("user_type", 1);
        SharedPreferencesUtil.putString("phone", userInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", userInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putString("original_user_name", userInfo.getData().getOriginalName());
        SharedPreferencesUtil.putString("id_original_number", userInfo.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("name", userInfo.getData().getUsername());
        SharedPreferencesUtil.putString("id_number", userInfo.getData().getIdnum());
        App.sInstance.setDatabase();
        Tools.showToast("注册成功");
        //注册成功跳转首页
        Routers.open(mBaseActivity, "router://MainActivity");
        // If no AdCode is stored, null is passed to the statistics login call.
        String value = SharedPreferencesUtil.getString("AdCode", null);
        if (userInfo.getData().getUserid() != null) {
            DtStatistic.Companion.login(userInfo.getData().getUserid(), value, null);
        }
        // RESULT_OK is returned to the starting activity, and finish removes this screen after
        // MainActivity has already been opened.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }
}
