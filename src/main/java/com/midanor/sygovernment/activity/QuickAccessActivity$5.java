package com.midanor.sygovernment.activity;

import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.view.View;


/**
 * Runnable bound to one activity and one view, both fixed at construction.
 */
class QuickAccessActivity$5 implements Runnable {
    final QuickAccessActivity this$0;
    final View val$view;

    QuickAccessActivity$5(QuickAccessActivity activity, View view) {
        this.this$0 = activity;
        this.val$view = view;
    }

    @Override
    public void run() {
        TranslateAnimation exit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1);
        exit.setDuration(300);
        exit.setFillAfter(true);
        exit.setAnimationListener(new QuickAccessActivity$5$1(this));
        val$view.startAnimation(exit);
    }

}
