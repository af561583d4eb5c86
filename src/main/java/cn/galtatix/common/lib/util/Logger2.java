/*
 * Passes debug messages straight to Android's Log at debug level.
 */
package cn.galtatix.common.lib.util;

import android.util.Log;

public class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
