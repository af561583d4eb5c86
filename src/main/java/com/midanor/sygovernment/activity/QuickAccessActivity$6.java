package com.midanor.sygovernment.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1899532353;

/**
 * Dialog button handler holding the activity; which tells it the button that was pressed.
 */
class QuickAccessActivity$6 implements DialogInterface.OnClickListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$6(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$6.class);
    }
}
