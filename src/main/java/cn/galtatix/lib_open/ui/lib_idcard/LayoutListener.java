package cn.galtatix.lib_open.ui.lib_idcard;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Fires on every global layout pass until it is removed from the ViewTreeObserver. Until then it
 * keeps the activity, view and layout reachable.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReadIDCardAbstractActivity activity;
    final View view;
    final FrameLayout layout;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(263);
    }

    LayoutListener(ReadIDCardAbstractActivity activity, View view, FrameLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public native void onGlobalLayout();
}
