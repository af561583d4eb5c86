package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.view.animation.Animation;

import com.tfd.sdk.Ld1CjU8gw;

class SafeKeyboardHelper$6 implements Animation.AnimationListener {
    /**
     * Keeps the helper reachable while this listener is attached; animation callbacks arrive on
     * the UI thread.
     */
    final SafeKeyboardHelper helper;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(439);
    }

    SafeKeyboardHelper$6(SafeKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public native void onAnimationStart(Animation animation) ;

    @Override
    public native void onAnimationEnd(Animation animation) ;

    @Override
    public native void onAnimationRepeat(Animation animation) ;
}
