/*
 * Answers two JavaScript bridge calls with device facts. getUUID replies with the device
 * identifier, a fixed channel name and the build's device name, and getInterface replies with the
 * Wi-Fi SSID and BSSID. Each method builds a JSONObject, wraps it with ResultCallBack into a
 * success string, and passes that string to the bridge callback. A JSONException yields a fail
 * string instead.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Holds the identifier from the most recent getUUID call.
     */
    private String UUID;
    /**
     * Overwritten by each call, so it only refers to the callback of the latest request.
     */
    private CallBackFunction mCallBackFunction;

    public Base(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void getUUID(String data, CallBackFunction function) {
        mCallBackFunction = function;
        DeviceUuidUtil uuidUtil = new DeviceUuidUtil(mContext);
        UUID = uuidUtil.getUuid();
        // Build.DEVICE is the industrial device name, not the marketing model name.
        String deviceModel = Build.DEVICE;
        JSONObject jsonObject = new JSONObject();
        String arg;
        try {
            jsonObject.put("uuid", UUID);
            jsonObject.put("channel", "Android");
            jsonObject.put("deviceName", deviceModel);
            arg = new ResultCallBack().onSuccessResult(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            arg = new ResultCallBack().onFailResult("失败");
        }
        mCallBackFunction.onCallBack(arg);
    }

    public void getInterface(String data, CallBackFunction function) {
        mCallBackFunction = function;
        //判断网络类型，如果是WIFI则返回WIFI的名称和BSSID
        String ssid = "";
        String bssid = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only an active Wi-Fi connection fills in the two values. Mobile data or no network
        // leaves both as empty strings in the reply.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifi.getConnectionInfo();
            bssid = wifiinfo.getBSSID();
            ssid = wifiinfo.getSSID();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", ssid);
            jsonObject.put("bssid", bssid);
            // The success reply is sent inside the try, so a JSONException from put sends the fail
            // reply instead and never both.
            String res = new ResultCallBack().onSuccessResult(jsonObject);
            mCallBackFunction.onCallBack(res);
        } catch (JSONException e) {
            e.printStackTrace();
            String res = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(res);
        }
    }
}
