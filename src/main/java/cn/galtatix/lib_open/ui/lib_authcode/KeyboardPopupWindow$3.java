package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

/**
 * Holds the popup strongly, so the popup stays reachable while a view keeps this listener.
 */
class KeyboardPopupWindow$3 implements View.OnClickListener {
    final KeyboardPopupWindow val$a;

    KeyboardPopupWindow$3(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = KeyboardPopupWindow.access$3300(val$a);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
