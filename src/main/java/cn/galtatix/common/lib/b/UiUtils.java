package cn.galtatix.common.lib.b;

import android.app.Activity;

public class UiUtils {
    private UiUtils() {
    }

    /** The activity itself, or the top of its parent chain when it is embedded. */
    public static Activity resolveActivity(Activity activity) {
        Activity a = activity;
        while (a.getParent() != null) {
            a = a.getParent();
        }
        return a;
    }
}
