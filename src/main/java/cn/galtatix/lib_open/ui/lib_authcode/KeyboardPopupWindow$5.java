package cn.galtatix.lib_open.ui.lib_authcode;

import android.widget.PopupWindow;

/**
 * PopupWindow calls onDismiss each time the popup is dismissed; the popup is held strongly.
 */
class KeyboardPopupWindow$5 implements PopupWindow.OnDismissListener {
    final KeyboardPopupWindow val$a;

    KeyboardPopupWindow$5(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public void onDismiss() {
        PopupWindow.OnDismissListener listener = KeyboardPopupWindow.access$3500(val$a);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
