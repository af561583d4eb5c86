package com.midanor.sygovernment.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;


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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                  float velocityY) {
        if (e1 != null && e2 != null && e2.getY() - e1.getY() > 200 && Math.abs(velocityY) > Math.abs(velocityX)) {
            this$0.onBackPressed();
            return true;
        }
        return false;
    }

}
