package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class SafeKeyboardHelper$8 implements View.OnTouchListener {
    /**
     * Returning true from onTouch consumes the event, so the view's own handling does not receive
     * it.
     */
    final SafeKeyboardHelper helper;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(443);
    }

    SafeKeyboardHelper$8(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event) ;
}
