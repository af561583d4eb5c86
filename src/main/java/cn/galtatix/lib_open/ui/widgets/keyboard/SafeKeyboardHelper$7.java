package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class SafeKeyboardHelper$7 implements View.OnClickListener {
    /**
     * Holds the helper, so the helper stays reachable while this listener is set on a view.
     */
    final SafeKeyboardHelper helper;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(442);
    }

    SafeKeyboardHelper$7(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void onClick(View v) ;
}
