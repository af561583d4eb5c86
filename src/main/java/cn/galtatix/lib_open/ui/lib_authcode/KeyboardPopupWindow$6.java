package cn.galtatix.lib_open.ui.lib_authcode;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Holds the popup strongly, so a posted and pending run keeps it reachable.
 */
class KeyboardPopupWindow$6 implements Runnable {
    final KeyboardPopupWindow val$a;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(240);
    }

    KeyboardPopupWindow$6(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public native void run();
}
