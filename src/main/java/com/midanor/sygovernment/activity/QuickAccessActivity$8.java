package com.midanor.sygovernment.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1899532353;

/**
 * Dialog button handler that also carries the result string fixed when the dialog was built.
 */
class QuickAccessActivity$8 implements DialogInterface.OnClickListener {
    final QuickAccessActivity this$0;
    final String val$result;

    QuickAccessActivity$8(QuickAccessActivity activity, String result) {
        this.this$0 = activity;
        this.val$result = result;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessActivity$8.class);
    }
}
