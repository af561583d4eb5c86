/*
 * Shows a dimmed alert whose only button closes it, with its message set through setContent.
 */
package com.midanor.sygovernment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.sygovernment.R;

/**
 * 清除缓存用的
 */

public class ClearCacheAlertDialog extends AlertDialog {
    private Context mContext;

    TextView tvConfirm;
    TextView tvDialogContent;

    public ClearCacheAlertDialog(@NonNull Context context) {
        super(context, R.style.dim_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_cache);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * tvDialogContent is found only in onCreate, which runs when the dialog is first shown, so
     * calling this earlier throws a NullPointerException.
     */
    public void setContent(String content) {
        tvDialogContent.setText(content);
    }
}
