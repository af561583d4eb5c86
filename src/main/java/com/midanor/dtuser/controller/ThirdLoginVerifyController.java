/*
 * Drives the phone-verification step of a third-party login: it requests a verification code for a
 * phone number, then binds the third-party account to log in. On success, getAliVerifyCaptcha lets
 * an owning ThirdLoginVerifyActivity update its captcha button. aliBindLogin sends the bind
 * request; on success, loginSuccess stores the session, opens the main screen and finishes this
 * one. The channel flags are set afterwards, and new accounts also get a completeRegister notice.
 * Both requests show a progress dialog, which each of their callbacks closes.
 */
package com.midanor.dtuser.controller;

import android.app.Activity;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtdataengine.body.Mobile;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.ThirdLoginVerifyActivity;
import com.midanor.statistics.DtStatistic;

public class ThirdLoginVerifyController extends BaseController {
    public ThirdLoginVerifyController(BaseActivity activity) {
        super(activity);
    }

    public void getAliVerifyCaptcha(String phone) {
        showDialog();
        final Mobile mobile = new Mobile(phone);
        DataRepository.sRemoteUserDataRepository.getAliVerifyCaptcha(mobile, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // Only a ThirdLoginVerifyActivity owner gets its captcha button updated; for other
                // owners the dialog simply closes.
                if (mBaseActivity instanceof ThirdLoginVerifyActivity) {
                    ((ThirdLoginVerifyActivity) mBaseActivity).updateCaptchaBtn();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void aliBindLogin(AliBindLogin aliBindLogin, final String thirdChannelName) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.aliBindLogin(aliBindLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // loginSuccess runs first and already finishes the activity. finish() does not
                // stop this callback, so the preference writes and requests below still run.
                loginSuccess(loginInfo);
                // third_login is stored even when loginInfo or its data is null, because the null
                // check comes after it.
                SharedPreferencesUtil.putBoolean("third_login", true);
                // Putting the constant first keeps a null thirdChannelName from throwing. Only the
                // Alipay channel name sets the flags under keys "8" and "1".
                if ("支付宝".equals(thirdChannelName)) {
                    SharedPreferencesUtil.putBoolean("8", true);
                    SharedPreferencesUtil.putBoolean("1", true);
                }
                if (loginInfo == null || loginInfo.getData() == null) return;
                // The completeRegister notice goes only to accounts the server marks as newly
                // registered, while the authentication channel lookup runs for every response that
                // has data.
                if (loginInfo.getData().isNewRegister()) {
                    sendMessage(loginInfo.getData().getToken());
                }
                UserUtil.getAuthenticationChannel(loginInfo.getData().getToken());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    private void sendMessage(String token) {
        // Both callbacks are empty, so the outcome of the notice is ignored.
        DataRepository.sRemoteBusinessDataRepository.sendMessage(new SendMessage(token, "completeRegister"), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * A null response or null data returns silently, which leaves the screen open with no toast
     * and no stored session.
     */
    private void loginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null) return;
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        SharedPreferencesUtil.putInt("user_type", 1);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putString("original_user_name", loginInfo.getData().getOriginalName());
        SharedPreferencesUtil.putString("id_original_number", loginInfo.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("name", loginInfo.getData().getUsername());
        SharedPreferencesUtil.putString("id_number", loginInfo.getData().getIdnum());
        // Every session field is already in SharedPreferences when setDatabase runs and the main
        // screen opens.
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        //登录成功跳转首页
        Routers.open(mBaseActivity, "router://MainActivity");
        // A missing AdCode is passed to the statistics login as null.
        String value = SharedPreferencesUtil.getString("AdCode", null);
        if (loginInfo.getData().getUserid() != null) {
            DtStatistic.Companion.login(loginInfo.getData().getUserid(), value, null);
        }
        // RESULT_OK reports the finished login to the starting activity before this screen closes.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }
}
