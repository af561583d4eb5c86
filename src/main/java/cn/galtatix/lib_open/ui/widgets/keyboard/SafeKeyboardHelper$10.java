package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true from onTouch consumes the event, so the view's own handling does not receive it.
 */
class SafeKeyboardHelper$10 implements View.OnTouchListener {
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$10(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && SafeKeyboardHelper.access$4700()
                && SafeKeyboardHelper.access$4800(helper) && !SafeKeyboardHelper.access$5000(helper)) {
            SafeKeyboardHelper.access$3900(helper).post(SafeKeyboardHelper.access$4600(helper));
        }
        return false;
    }
}
