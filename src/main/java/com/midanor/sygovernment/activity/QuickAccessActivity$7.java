package com.midanor.sygovernment.activity;

import android.content.DialogInterface;


/**
 * Dialog button handler that carries only the activity and no extra data.
 */
class QuickAccessActivity$7 implements DialogInterface.OnClickListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$7(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this$0.finish();
    }

}
