package com.midanor.sygovernment.activity;

import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.view.View;


/**
 * Runnable bound to one activity and one view, both fixed at construction.
 */
class QuickAccessActivity$3 implements Runnable {
    final QuickAccessActivity this$0;
    final View val$view;

    QuickAccessActivity$3(QuickAccessActivity activity, View view) {
        this.this$0 = activity;
        this.val$view = view;
    }

    @Override
    public void run() {
        TranslateAnimation enter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
        enter.setDuration(300);
        enter.setAnimationListener(new QuickAccessActivity$3$1(this));
        val$view.startAnimation(enter);
    }

}
