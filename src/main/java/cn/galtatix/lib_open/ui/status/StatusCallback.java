package cn.galtatix.lib_open.ui.status;

import android.app.Activity;

/** Action of a button on the result page. */
public interface StatusCallback {
    void onClick(Activity activity);
}
