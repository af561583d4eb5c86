package com.midanor.sygovernment.activity;

import com.midanor.dtbase.utils.OpenUrlUtil;
import android.content.DialogInterface;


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
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpenUrlUtil.openUrl(this$0, val$result);
    }

}
