/*
 * Turns the map from Alipay's authorization call into fields. The three raw entries are copied
 * first. The result string is then split on '&', and each key=value pair whose key is
 * alipay_open_id, auth_code or result_code fills its field; other keys are skipped. The getters
 * only return what the constructor stored, so the parsed fields stay null when the map or the
 * result is null or empty.
 */
package com.midanor.dtbase.bean;

import android.text.TextUtils;

import java.util.Map;

/** Reads the map that Alipay's AuthTask.authV2 returns: resultStatus, memo and the "k=v&..." result. */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * A null map leaves every field null. With removeBrackets, one pair of surrounding double
     * quotes is stripped from each value, so auth_code="abc" gives abc.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            // Pairs without '=' are skipped. Splitting at the first '=' keeps any later ones in
            // the value, so a=b=c gives key a and value b=c.
            int eq = value.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = value.substring(0, eq);
            String content = value.substring(eq + 1);
            // The length check stops a value that is a single quote character, which both starts
            // and ends with a quote, from being cut to an invalid range.
            if (removeBrackets && content.startsWith("\"") && content.endsWith("\"") && content.length() >= 2) {
                content = content.substring(1, content.length() - 1);
            }
            if ("alipay_open_id".equals(key)) {
                alipayOpenId = content;
            } else if ("auth_code".equals(key)) {
                authCode = content;
            } else if ("result_code".equals(key)) {
                resultCode = content;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
