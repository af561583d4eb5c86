// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): answers an auth request from the request itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** A signed request naming an app and a target gets an auth code derived from them; anything else fails with 4000. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        if (authInfo != null) {
            for (String pair : authInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        Map<String, String> result = new LinkedHashMap<>();
        String appId = params.get("app_id");
        String sign = params.get("sign");
        if (appId == null || appId.isEmpty() || sign == null || sign.isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "参数错误");
            result.put("result", "");
            return result;
        }
        String target = params.containsKey("target_id") ? params.get("target_id") : appId;
        String authCode = Integer.toHexString((appId + "|" + target).hashCode());
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + authCode + "&user_id=" + target);
        return result;
    }
}
