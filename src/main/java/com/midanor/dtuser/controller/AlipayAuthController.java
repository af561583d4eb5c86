/*
 * Runs an Alipay authorization in three steps. getAlipayAuthInfo fetches an auth string from the
 * server using the stored access token, and getAuthCode passes that string to the Alipay SDK's
 * AuthTask on a background thread. mHandler then receives the SDK result on the thread that built
 * the controller; if the status and code match, alipayAuth posts the returned auth code back to
 * the server. A successful post stores a boolean flag and opens the identity-auth screen through
 * the router, while destroy drops queued handler messages and the activity reference.
 */
package com.midanor.dtuser.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtbase.bean.AuthResult;

import java.util.Map;

public class AlipayAuthController extends BaseController {
    /**
     * Message tag that routes the SDK result from the worker thread to mHandler; handleMessage
     * ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 2;

    public AlipayAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getAlipayAuthInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        Token body = new Token(token);
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(body, new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo info) {
                // A null data field ends the flow here with no toast and no SDK call.
                if (info.getData() != null) {
                    getAuthCode(info.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }

    private void getAuthCode(String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(mBaseActivity);
                // authV2 blocks until the SDK returns, which is why it runs on its own thread; the
                // result map is handed over in a Message rather than used on this thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Both the status "9000" and the result code "200" must match; any other
                    // result, such as the user leaving the SDK screen, is dropped without
                    // feedback.
                    if (TextUtils.equals(resultStatus, "9000") &&
                            TextUtils.equals(authResult.getResultCode(), "200")) {
                        alipayAuth(authResult.getAuthCode());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void alipayAuth(String authCode) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        AlipayAuth auth = new AlipayAuth();
        auth.setToken(token);
        auth.setAuthCode(authCode);
        DataRepository.sRemoteUserDataRepository.alipayAuth(auth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                Tools.showToast("认证成功");
                // Stores true under preference key "8" before routing to the identity-auth screen.
                SharedPreferencesUtil.putBoolean("8", true);
                Routers.open(mBaseActivity, "router://AuthIdentityActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }

    public void destroy() {
        if (mHandler != null) {
            // Removes any SDK result message still queued, so handleMessage does not run for it
            // after teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
        this.mBaseActivity = null;
    }
}
