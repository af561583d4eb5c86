/*
 * Alert dialog that asks the user to complete identity authentication. OK and Cancel either call
 * the listeners the caller supplied or fall back to a default action: OK opens one of two identity
 * screens through Routers, chosen by user type, and Cancel dismisses. The views are looked up in
 * onCreate, so setContent only works after show() has created the dialog, whereas the user type
 * and listeners may be set at any time before a click.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtrouter.Routers;

public class AuthorityAlterDialog extends AlertDialog {

    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;
    /**
     * Defaults to 1 (PERSON); any other value, for example 2 or 0, sends OK to the legal-person
     * screen.
     */
    private int mUserType = 1;// 1为个人 2 为 法人
    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private Context mContext;

    public AuthorityAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_application_authority);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A supplied cancel listener replaces the default dismiss, so that listener has to
                // close the dialog itself if it should close.
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick(view);
                } else {
                    dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A supplied OK listener replaces the routing, but the dialog is still dismissed
                // after it runs.
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick(view);
                    dismiss();
                } else {
                    // Example: with setUserType(2) the check fails and LegalAuthIdentityActivity
                    // is opened.
                    if (mUserType == GlobalConstant.PERSON) {
                        Routers.open(mContext,"router://AuthIdentityActivity");
                    } else {
                        Routers.open(mContext,"router://LegalAuthIdentityActivity");
                    }
                    dismiss();
                }
            }
        });
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons or press back.
        setCanceledOnTouchOutside(false);
    }
    public void setContent(String content){
        // tvDialogContent is assigned only in onCreate, so this must be called after show();
        // before that the field is null and the call throws NullPointerException.
        tvDialogContent.setText(content);
    }
    public void setUserType(int type) {
        this.mUserType = type;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        mOnOkClickListener = listener;
    }

    public void setmOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public interface OnOkClickListener {
        void onOkClick(View view);
    }

    public interface OnCancelClickListener {
        void onCancelClick(View view);
    }
}
