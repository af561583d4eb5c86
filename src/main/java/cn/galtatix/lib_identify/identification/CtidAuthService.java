/*
 * Stores one CTID string in the activity's private preferences file and reads it back as a Result.
 * setLocalCtid writes it asynchronously with apply. getLocalCtid answers synchronously through the
 * callback, with code 0 and the value, or code 1 and a message when nothing is stored.
 */
package cn.galtatix.lib_identify.identification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.galtatix.lib_identify.third.Result;

/** Reads the network identity credential (CTID) kept on this device, stored by setLocalCtid when it was opened. */
public class CtidAuthService implements IctidAuthService {
    private static final String PREFS = "ctid_local";
    private static final String KEY = "ctid";
    private final Activity mActivity;

    public CtidAuthService(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void getLocalCtid(OnCallBack callBack) {
        Result<String> result = new Result<>();
        String ctid = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // A stored empty string counts the same as a missing entry.
        if (TextUtils.isEmpty(ctid)) {
            result.code = 1;
            result.msg = "本机未开通网证";
        } else {
            result.code = 0;
            result.value = ctid;
        }
        // With a null callback the lookup still runs, but its result is dropped.
        if (callBack != null) {
            callBack.callBack(result);
        }
    }

    public void setLocalCtid(String ctid) {
        mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, ctid).apply();
    }
}
