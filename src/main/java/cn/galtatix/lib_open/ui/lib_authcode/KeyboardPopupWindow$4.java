package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Returning true marks the long press as consumed, so Android does not also fire a click on
 * release.
 */
class KeyboardPopupWindow$4 implements View.OnLongClickListener {
    final KeyboardPopupWindow val$a;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(238);
    }

    KeyboardPopupWindow$4(KeyboardPopupWindow popup) {
        val$a = popup;
    }

    @Override
    public native boolean onLongClick(View v);
}
