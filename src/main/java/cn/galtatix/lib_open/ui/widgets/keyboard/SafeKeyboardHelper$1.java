package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.animation.Animation;

class SafeKeyboardHelper$1 implements Animation.AnimationListener {
    /**
     * Keeps the helper reachable while this listener is attached; animation callbacks arrive on
     * the UI thread.
     */
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$1(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SafeKeyboardHelper.access$3800(helper, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SafeKeyboardHelper.access$3800(helper, false);
        SafeKeyboardHelper.access$4100(helper, true);
        SafeKeyboardHelper.access$4200(true);
        SafeKeyboardHelper.access$6600(helper);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
