package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;
import android.widget.EditText;

class SafeKeyboardHelper$7 implements View.OnClickListener {
    /**
     * Holds the helper, so the helper stays reachable while this listener is set on a view.
     */
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$7(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        SafeKeyboardHelper.access$3600(helper, (EditText) v);
    }
}
