/*
 * Shows a confirmation dialog whose text comes from setContent; the OK button opens the
 * identity-authentication route through Routers and closes the dialog, and the cancel button only
 * closes it.
 */
package com.midanor.dtcard.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtcard.R;
import com.midanor.dtrouter.Routers;

public class CardAuthorityAlterDialog extends AlertDialog {

    private Context mContext;

    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    /**
     * The text is copied into the view only in onCreate, so setContent must be called before the
     * dialog is first shown. Later calls do not change the text on screen.
     */
    private String mContent;

    public CardAuthorityAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        // The context is kept so the OK listener can pass it to Routers.open.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtcard_dialog_card_auth_dialog);

        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        tvCancel =(TextView) findViewById(R.id.tv_dialog_cancel);

        tvDialogContent.setText(mContent);

        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //确认按钮
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open(mContext,"router://AuthIdentityActivity");
                dismiss();
            }
        });

        // Touching outside does not close the dialog, which leaves the two buttons as the intended
        // exits.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }
}
