package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.View;
import android.view.animation.Animation;

class SafeKeyboardHelper$6 implements Animation.AnimationListener {
    /**
     * Keeps the helper reachable while this listener is attached; animation callbacks arrive on
     * the UI thread.
     */
    final SafeKeyboardHelper helper;

    SafeKeyboardHelper$6(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SafeKeyboardHelper.access$3800(helper, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SafeKeyboardHelper.access$3800(helper, false);
        SafeKeyboardHelper.access$6000(helper).setVisibility(View.GONE);
        SafeKeyboardHelper.access$4100(helper, false);
        SafeKeyboardHelper.access$4200(false);
        SafeKeyboardHelper.access$6900(helper);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
