/*
 * Static helpers: a null check that returns its argument, and conversion from dp to whole pixels.
 */
package cn.galtatix.common.lib.util;

import android.content.Context;

public class UiUtils {
    private UiUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
