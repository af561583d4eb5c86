package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * onFocusChange fires on both gain and loss of focus; hasFocus tells which one happened.
 */
class SafeKeyboardHelper$12 implements View.OnFocusChangeListener {
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$12(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SafeKeyboardHelper.access$4000(helper, (EditText) v);
            SafeKeyboardHelper.access$3900(helper).postDelayed(new SafeKeyboardHelper$11(helper, (EditText) v), 100);
        }
    }
}
