package com.midanor.sygovernment.activity;

import android.view.View;
import android.view.animation.Animation;


/**
 * Animation listener created by QuickAccessActivity$5. It reaches the activity and the view only
 * through this$1.
 */
class QuickAccessActivity$5$1 implements Animation.AnimationListener {
    final QuickAccessActivity$5 this$1;

    QuickAccessActivity$5$1(QuickAccessActivity$5 runnable) {
        this.this$1 = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this$1.val$view.setVisibility(View.INVISIBLE);
        View[] views = QuickAccessActivity.access$600(this$1.this$0);
        // the last view to leave closes the screen
        if (views[views.length - 1] == this$1.val$view) {
            this$1.this$0.finish();
            this$1.this$0.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
