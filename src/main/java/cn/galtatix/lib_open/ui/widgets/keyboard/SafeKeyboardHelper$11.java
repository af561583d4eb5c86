package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.widget.EditText;

/**
 * Captures the editor when the runnable is created, so run() acts on that editor even if focus
 * moves later.
 */
class SafeKeyboardHelper$11 implements Runnable {
    final SafeKeyboardHelper helper;
    final EditText editText;

    SafeKeyboardHelper$11(SafeKeyboardHelper helper, EditText editText) {
        this.helper = helper;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (editText.hasFocus()) {
            SafeKeyboardHelper.access$3600(helper, editText);
        }
    }
}
