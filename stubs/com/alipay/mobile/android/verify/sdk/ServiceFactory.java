// Stand-in for the Alipay identity-verify (ZhiMa face) SDK. The real SDK hands the certify URL to the
// Alipay app; the verdict itself is fetched afterwards from the server (synZmCertifyResult). This
// stand-in answers from its input: a request carrying a certify URL, a certify id and a biz code is
// reported as handed over ("9000"), any other as a bad request ("4000").
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    /** "FACE_ALIPAY_SDK" when the Alipay app is installed, else "FACE_SDK". */
    public String getBizCode(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return "FACE_ALIPAY_SDK";
        } catch (PackageManager.NameNotFoundException e) {
            return "FACE_SDK";
        }
    }

    public void startService(Activity activity, JSONObject params, final ICallback callback) {
        final Map<String, String> result = new HashMap<>();
        boolean complete = params != null && !isEmpty(params.getString("url"))
                && !isEmpty(params.getString("certifyId")) && !isEmpty(params.getString("bizCode"));
        result.put("resultStatus", complete ? "9000" : "4000");
        result.put("memo", complete ? "" : "参数错误");
        if (complete) {
            result.put("certifyId", params.getString("certifyId"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
