package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

/**
 * biz.user.*: the signed-in user. mContext must be a HybridActivity, which answers (after a login
 * when nobody is signed in).
 */
public class User {

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public User(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    /** data is not read; the answer is {token, userId, authLevel}. */
    public void getUserInfo(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).getUserInfo(callBackFunction);
    }

    /** data is not read; the answer is the token. */
    public void fetchToken(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).fetchToken(callBackFunction);
    }
}
