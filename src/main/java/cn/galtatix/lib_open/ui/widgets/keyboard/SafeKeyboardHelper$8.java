package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class SafeKeyboardHelper$8 implements View.OnTouchListener {
    /**
     * Returning true from onTouch consumes the event, so the view's own handling does not receive
     * it.
     */
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$8(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SafeKeyboardHelper.access$4000(helper, (EditText) v);
        }
        return false;
    }
}
