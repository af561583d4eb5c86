package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Either oldFocus or newFocus can be null when there is no previous or new focused view, so handle
 * both cases.
 */
class SafeKeyboardHelper$9 implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$9(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus instanceof EditText && SafeKeyboardHelper.access$5300(helper).containsValue(newFocus)) {
            if (newFocus != SafeKeyboardHelper.access$5700(helper)) {
                SafeKeyboardHelper.access$4400(helper, (EditText) newFocus);
            }
        } else if (SafeKeyboardHelper.access$4800(helper)) {
            SafeKeyboardHelper.access$3900(helper).post(SafeKeyboardHelper.access$4600(helper));
        }
    }
}
