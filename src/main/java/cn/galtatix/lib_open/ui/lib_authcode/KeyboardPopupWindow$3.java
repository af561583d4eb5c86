package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Holds the popup strongly, so the popup stays reachable while a view keeps this listener.
 */
class KeyboardPopupWindow$3 implements View.OnClickListener {
    final KeyboardPopupWindow val$a;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(237);
    }

    KeyboardPopupWindow$3(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public native void onClick(View v);
}
