package com.midanor.sygovernment.activity;

import android.view.View;
import android.view.animation.Animation;


/**
 * Listener of the load spinner: counts its turns, hides the loader once the code is shown and gives up
 * after about 30 turns.
 */
class QuickAccessActivity$4 implements Animation.AnimationListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$4(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        QuickAccessActivity.access$508(this$0);
        if (QuickAccessActivity.access$200(this$0)) {
            QuickAccessActivity.access$300(this$0).setVisibility(View.GONE);
            animation.cancel();
        } else if (QuickAccessActivity.access$500(this$0) >= 30) {
            // about half a minute without a code: stop (a tap on the loader tries again)
            animation.cancel();
        }
    }

}
