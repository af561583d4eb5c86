package com.midanor.sygovernment.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad1899532353;

/**
 * Fling handler. It holds the activity in this$0, so the activity stays reachable for as long as
 * this listener is.
 */
class QuickAccessActivity$2 extends GestureDetector.SimpleOnGestureListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$2(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public native boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                  float velocityY);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$2.class);
    }
}
