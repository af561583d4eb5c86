package com.midanor.sygovernment.activity;

import android.content.DialogInterface;


/**
 * Dialog button handler holding the activity; which tells it the button that was pressed.
 */
class QuickAccessActivity$6 implements DialogInterface.OnClickListener {
    final QuickAccessActivity this$0;

    QuickAccessActivity$6(QuickAccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QuickAccessActivity.access$100(this$0);
    }

}
