package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Either oldFocus or newFocus can be null when there is no previous or new focused view, so handle
 * both cases.
 */
class SafeKeyboardHelper$9 implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final SafeKeyboardHelper helper;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(444);
    }

    SafeKeyboardHelper$9(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void onGlobalFocusChanged(View oldFocus, View newFocus) ;
}
