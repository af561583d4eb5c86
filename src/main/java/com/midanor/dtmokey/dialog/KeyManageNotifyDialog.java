/*
 * A plain information dialog: it drops the title bar, inflates its fixed layout on creation and
 * closes when the OK view is tapped. It keeps no state and reports nothing to its caller.
 */
package com.midanor.dtmokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.midanor.dtmokey.R;

/** Explains the three key-management operations. */
public class KeyManageNotifyDialog extends Dialog {

    public KeyManageNotifyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window rejects a feature request once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dtmokey_dialog_key_manage_notify);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
