/*
 * Drives sign-in from a login screen and stores the resulting session. Each public entry point
 * shows a progress dialog, records the caller's type in mType and sends a request through the
 * remote user repository. On success it passes the response to loginSuccess, which writes the
 * session fields to shared preferences, reinitialises the database, reports the login to
 * statistics and closes the activity with RESULT_OK. Alipay sign-in takes two steps:
 * getAlipayAuthInfo fetches an auth string, and getAuthCode runs the SDK on a worker thread. The
 * SDK result is posted to mHandler, which hands the auth code to LoginActivity.thirdLogin. mType
 * is shared by all calls, so the most recent call decides the stored user type.
 */
package com.midanor.dtuser.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.dtuser.activity.ThirdLoginVerifyActivity;
import com.midanor.dtbase.bean.AuthResult;
import com.midanor.statistics.DtStatistic;

import java.util.Map;

public class LoginController extends BaseController{


    /**
     * Value of Message.what for the SDK auth result, so mHandler can tell that message apart from
     * any other message it receives.
     */
    private static final int SDK_AUTH_FLAG = 22;
    /**
     * Type from the latest login call; loginSuccess saves it as "user_type". A second call made
     * before the first callback runs overwrites it.
     */
    private int mType;


    public LoginController(BaseActivity baseActivity) {
        super(baseActivity);
    }
//登录接口
    public void login(UserLogin userLogin, final int type) {
        showDialog();
        // Set before the request is sent, because the success callback reads it through
        // loginSuccess.
        mType = type;
        DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // Called before the null check because it does its own null check. It finishes the
                // activity, but the steps below still run in this callback.
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) {
                    return;
                }
                // A global flag set outside this class. It is cleared after the "completeRegister"
                // message is sent so that a later login does not send it again.
                if (App.isNewRegister){
                    sendMessage(loginInfo.getData().getToken());
                    App.isNewRegister = false;
                }
                // Passes the new token to UserUtil after the session has been saved.
                UserUtil.getAuthenticationChannel(loginInfo.getData().getToken());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // On failure the dialog is dismissed just as on success, and the server's error
                // detail is shown.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Same sequence as login, but through the legalLogin endpoint and without the new-registration
     * message.
     */
    public void legalLogin(LegalLoginBody legalLoginBody, final int type) {
        showDialog();
        mType = type;
        DataRepository.sRemoteUserDataRepository.legalLogin(legalLoginBody, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) {
                    return;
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

    public void getAlipayAuthInfo() {
        showDialog();
        // Reads the saved access token, which is "" when none is stored; the request is still sent
        // with that value.
        String token = SharedPreferencesUtil.getString("access_token", "");
        Token accesstoken = new Token(token);
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(accesstoken, new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo info) {
                dismissDialog();
                // If the response or its data is null, nothing happens after the dialog closes.
                if (info != null && info.getData() != null) {
                    getAuthCode(info.getData());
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
     * authV2 runs synchronously, so it is called on a new thread. Its result map is sent back to
     * the handler's thread as a Message.
     */
    private void getAuthCode(final String authInfo) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mBaseActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The raw result map travels in obj and is cast back to Map<String, String> in
                // handleMessage.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取授权码，用于第三方登录
                        String auth_code = authResult.getAuthCode();
                        // Only a LoginActivity host receives the auth code. With any other host,
                        // and on any unsuccessful status, the result is dropped without a message.
                        if (mBaseActivity instanceof LoginActivity) {
                            ((LoginActivity) mBaseActivity).thirdLogin(auth_code, "alipay");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unlike the other entry points, this one can send the user to ThirdLoginVerifyActivity
     * instead of completing the login.
     */
    public void alipayQuickLogin(ThirdLogin alipayLogin, final int type) {
        showDialog();
        mType = type;
        DataRepository.sRemoteUserDataRepository.alipayQuickLogin(alipayLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // When the result code is 40, loginSuccess is not called, so nothing is saved and
                // the activity stays open while the verify screen opens.
                if (40 == loginInfo.getResultCode()) {
                    turnToVerify(alipayLogin.getChannel(), loginInfo);
                } else {
                    loginSuccess(loginInfo);
                    if (loginInfo.getData() == null) {
                        return;
                    }
                    // Records that this was a third-party login. For the "alipay" channel it also
                    // sets the preference flags "8" and "1".
                    SharedPreferencesUtil.putBoolean("third_login", true);
                    if ("alipay".equals(alipayLogin.getChannel())) {
                        SharedPreferencesUtil.putBoolean("8",true);
                        SharedPreferencesUtil.putBoolean("1",true);
                    }
                    // New registration is read from the response here, not from App.isNewRegister
                    // as in login.
                    if (loginInfo.getData().isNewRegister()) {
                        sendMessage(loginInfo.getData().getToken());
                    }
                    UserUtil.getAuthenticationChannel(loginInfo.getData().getToken());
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
     * Needs an openId. It returns silently if the info, its data or the openId is null. The
     * "channel" label stays at its default unless loginType equals "alipay".
     */
    private void turnToVerify(String loginType, LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null || loginInfo.getData().getOpenId() == null) {
            return;
        }
        String openId = loginInfo.getData().getOpenId();
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        String thirdLogin = "微信";
        if (TextUtils.equals(loginType, "alipay")) {
            thirdLogin = "支付宝";
        }
        bundle.putString("channel", thirdLogin);
        mBaseActivity.turnToActivity(ThirdLoginVerifyActivity.class, bundle);
    }

    /**
     * Sends the "completeRegister" message without waiting for a result; both callbacks are empty,
     * so success and failure are ignored.
     */
    private void sendMessage(String token) {
        SendMessage sendMessage = new SendMessage(token, "completeRegister");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(sendMessage, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo loginInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * Does nothing when the info or its data is null. The preferences are written before
     * setDatabase runs, and finish comes last so the caller receives RESULT_OK. AdCode is null
     * when it was never stored, and statistics are reported only for a non-null user id.
     */
    private void loginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        SharedPreferencesUtil.putInt("user_type",mType);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putString("original_user_name", loginInfo.getData().getOriginalName());
        SharedPreferencesUtil.putString("id_original_number", loginInfo.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("name", loginInfo.getData().getUsername());
        SharedPreferencesUtil.putString("id_number", loginInfo.getData().getIdnum());
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        String AdCode = SharedPreferencesUtil.getString("AdCode",null);
        if (loginInfo.getData().getUserid() != null) {
            DtStatistic.Companion.login(loginInfo.getData().getUserid(),AdCode,null);
        }
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }
}
