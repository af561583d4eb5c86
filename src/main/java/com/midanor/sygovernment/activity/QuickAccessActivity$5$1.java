package com.midanor.sygovernment.activity;

import android.view.animation.Animation;

import com.j2c.enhance.SoLoad1899532353;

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
    public native void onAnimationStart(Animation animation);

    @Override
    public native void onAnimationEnd(Animation animation);

    @Override
    public native void onAnimationRepeat(Animation animation);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$5$1.class);
    }
}
