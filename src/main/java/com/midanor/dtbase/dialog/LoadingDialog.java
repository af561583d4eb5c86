/*
 * Shows a modal loading dialog built from the dtbase_loading_dialog style and layout. The message
 * replaces the layout's text only when it is non-empty. Back presses and outside touches cannot
 * close it, so the caller must dismiss it.
 */
package com.midanor.dtbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.midanor.dtbase.R;

/**
 * Modal loading dialog: a spinner and a message ("加载中..." unless one is given).
 */
public class LoadingDialog extends Dialog {
    private final String mMessage;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dtbase_loading_dialog);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_loading);
        if (!TextUtils.isEmpty(mMessage)) {
            ((TextView) findViewById(R.id.tv_loading_message)).setText(mMessage);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
