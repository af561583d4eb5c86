package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.Gravity;
import android.view.View;

/**
 * Holds the popup strongly, so a posted and pending run keeps it reachable.
 */
class KeyboardPopupWindow$6 implements Runnable {
    final KeyboardPopupWindow val$a;

    KeyboardPopupWindow$6(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public void run() {
        View anchor = KeyboardPopupWindow.access$3600(val$a);
        if (anchor != null && anchor.getWindowToken() != null && !val$a.isShowing()) {
            val$a.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
