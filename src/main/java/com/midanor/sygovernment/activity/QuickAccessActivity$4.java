package com.midanor.sygovernment.activity;

import android.view.animation.Animation;

import com.j2c.enhance.SoLoad1899532353;

/**
 * Animation listener tied to the activity. None of the three animation phases has a Java body
 * here.
 */
class QuickAccessActivity$4 implements Animation.AnimationListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$4(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public native void onAnimationStart(Animation animation);

    @Override
    public native void onAnimationEnd(Animation animation);

    @Override
    public native void onAnimationRepeat(Animation animation);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$4.class);
    }
}
