package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

/**
 * Returning true marks the long press as consumed, so Android does not also fire a click on
 * release.
 */
class KeyboardPopupWindow$4 implements View.OnLongClickListener {
    final KeyboardPopupWindow val$a;

    KeyboardPopupWindow$4(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public boolean onLongClick(View v) {
        View.OnLongClickListener listener = KeyboardPopupWindow.access$3400(val$a);
        return listener != null && listener.onLongClick(v);
    }
}
