package com.midanor.dthybridlib.device;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

/**
 * device.video.*: a recording or a picked video, uploaded; answered {path} with its URL once the
 * upload is done, or Fail "上传失败". mContext must be a HybridActivity. data is not read.
 */
public class Video {

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    public Video(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void capture(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseVideo", callBackFunction);
        ((HybridActivity) mContext).capture(true);
    }

    public void shoot(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseVideo", callBackFunction);
        ((HybridActivity) mContext).shoot(true);
    }

    public void chooseVideo(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseVideo", callBackFunction);
        ((HybridActivity) mContext).chooseVideo(true);
    }
}
