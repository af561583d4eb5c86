// Stand-in for the Alipay identity-verify (ZhiMa face) SDK: the result callback.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    /** result: "resultStatus" ("9000" handed over, "4000" bad request, "6001" cancelled) and "memo". */
    void onResponse(Map<String, String> result);
}
