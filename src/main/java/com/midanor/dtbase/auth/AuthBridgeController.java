/*
 * Runs identity-verification flows for a fragment and removes that fragment when each flow ends.
 * In the Alipay path, getAlipayAuthInfo fetches an auth string from the server, and getAuthCode
 * runs the Alipay AuthTask on a new thread. The result map is then posted through mHandler, and
 * handleMessage checks it before alipayAuth sends the auth code back to the server. Every success
 * and failure ends by calling removeFragment when the fragment is an AuthBridgeFragment. On
 * success, alipayAuth and syAuth each store a true flag in SharedPreferences. getAuthResult starts
 * UserUtil's channel lookup and removes the fragment straight away.
 */
package com.midanor.dtbase.auth;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.bean.AuthResult;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.util.Map;

public class AuthBridgeController {

    /**
     * This is the Message.what value that marks an Alipay result; handleMessage ignores any other
     * value.
     */
    private static final int SDK_AUTH_FLAG = 2;
    protected Fragment mFragment;

    public AuthBridgeController(Fragment baseFragment) {
        mFragment = baseFragment;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Only status "9000" together with result code "200" counts as success. Any
                    // other pair, such as a cancel, removes the fragment without calling the
                    // server.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        alipayAuth(authResult.getAuthCode());
                    } else {
                        if (mFragment instanceof AuthBridgeFragment) {
                            ((AuthBridgeFragment) mFragment).removeFragment();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取支付宝认证信息
     */
    public void getAlipayAuthInfo() {
        // A missing token is sent as an empty string, and any server rejection ends in
        // onFetchFail, which removes the fragment.
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        Token token = new Token(accessToken);
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(token, new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo info) {
                // A response with null data starts no auth and just removes the fragment.
                if (info.getData() != null) {
                    getAuthCode(info.getData());
                } else if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage info) {
                Tools.showToast(info.getErrorDetail());
                if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }
        });
    }

    /**
     * authV2 blocks until it returns its result map, so it runs on a separate thread. mHandler
     * carries the map back to the handler's thread.
     */
    private void getAuthCode(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // mFragment.getActivity() is read on the worker thread at run time, so the
                // fragment must still be attached when the thread starts.
                AuthTask authTask = new AuthTask(mFragment.getActivity());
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

    /**
     * 支付宝认证
     */
    private void alipayAuth(String code) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        AlipayAuth auth = new AlipayAuth();
        auth.setToken(accessToken);
        auth.setAuthCode(code);
        DataRepository.sRemoteUserDataRepository.alipayAuth(auth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Tools.showToast("认证成功");
                // On success a true flag is stored under key "8"; syAuth stores its own flag under
                // "9".
                SharedPreferencesUtil.putBoolean("8", true);
                if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }
        });
    }

    /**
     * 认证
     *
     * @param body 认证信息
     */
    public void syAuth(SyAuthBody body) {
        // The body is sent as given, with no token added here, so the caller must fill it in
        // completely.
        DataRepository.sRemoteUserDataRepository.syAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo common) {
                Tools.showToast("认证成功");
                SharedPreferencesUtil.putBoolean("9", true);
                if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                if (mFragment instanceof AuthBridgeFragment) {
                    ((AuthBridgeFragment) mFragment).removeFragment();
                }
            }
        });
    }

    /**
     * 医保认证
     */
    public void getYiBaoResult() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.shenYangYiBaoCertify(new Token(accessToken), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo common) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 获取认证状态
     */
    @SuppressLint("CheckResult")
    public void getAuthResult() {
        // removeFragment is called right after this call, in the same method, without waiting for
        // any outcome of it.
        UserUtil.getAuthenticationChannel(SharedPreferencesUtil.getToken());
        if (mFragment instanceof AuthBridgeFragment) {
            ((AuthBridgeFragment) mFragment).removeFragment();
        }
    }
}
