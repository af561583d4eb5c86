package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * onFocusChange fires on both gain and loss of focus; hasFocus tells which one happened.
 */
class SafeKeyboardHelper$12 implements View.OnFocusChangeListener {
    final SafeKeyboardHelper helper;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(423);
    }

    SafeKeyboardHelper$12(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void onFocusChange(View v, boolean hasFocus) ;
}
