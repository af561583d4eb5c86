/*
 * Passes the page's shake calls to the HybridActivity held as the context. Each call files its
 * callback under its own key before starting or stopping shake watching, so the activity can find
 * the callback when it answers.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

/**
 * device.accelerometer.*: shakes. mContext must be a HybridActivity. watchShake answers
 * {result: "success"} on every shake until clearShake, which answers Success.
 */
public class Accelerometer {

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public Accelerometer(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    /**
     * The callback is stored first, so it is already registered under "watchShake" when the
     * activity answers a shake. data is not read.
     */
    public void watchShake(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("watchShake", callBackFunction);
        ((HybridActivity) mContext).watchShake();
    }

    /**
     * Files its callback under "clearShake", a key distinct from watchShake's.
     */
    public void clearShake(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("clearShake", callBackFunction);
        ((HybridActivity) mContext).clearShake();
    }
}
