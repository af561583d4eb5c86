package cn.galtatix.lib_open.ui.lib_authcode;

import android.widget.PopupWindow;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * PopupWindow calls onDismiss each time the popup is dismissed; the popup is held strongly.
 */
class KeyboardPopupWindow$5 implements PopupWindow.OnDismissListener {
    final KeyboardPopupWindow val$a;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(239);
    }

    KeyboardPopupWindow$5(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public native void onDismiss();
}
