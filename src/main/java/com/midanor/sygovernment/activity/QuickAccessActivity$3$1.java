package com.midanor.sygovernment.activity;

import android.view.View;
import android.view.animation.Animation;


/**
 * Animation listener created by QuickAccessActivity$3. It reaches the activity and the view only
 * through this$1.
 */
class QuickAccessActivity$3$1 implements Animation.AnimationListener {
    final QuickAccessActivity$3 this$1;

    QuickAccessActivity$3$1(QuickAccessActivity$3 runnable) {
        this.this$1 = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this$1.val$view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
