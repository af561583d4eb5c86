package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.widget.EditText;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Captures the editor when the runnable is created, so run() acts on that editor even if focus
 * moves later.
 */
class SafeKeyboardHelper$11 implements Runnable {
    final SafeKeyboardHelper helper;
    final EditText editText;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(422);
    }

    SafeKeyboardHelper$11(SafeKeyboardHelper helper, EditText editText) {
        this.helper = helper;
        this.editText = editText;
    }

    @Override
    public native void run() ;
}
