/*
 * Debug logging under one fixed tag; String.valueOf turns a null message into "null".
 */
package cn.veltanix.mobile.key.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("MoKey", String.valueOf(msg));
    }
}
