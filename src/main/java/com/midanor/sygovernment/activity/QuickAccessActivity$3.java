package com.midanor.sygovernment.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1899532353;

/**
 * Runnable bound to one activity and one view, both fixed at construction.
 */
class QuickAccessActivity$3 implements Runnable {
    final QuickAccessActivity this$0;
    final View val$view;

    QuickAccessActivity$3(QuickAccessActivity activity, View view) {
        this.this$0 = activity;
        this.val$view = view;
    }

    @Override
    public native void run();

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$3.class);
    }
}
