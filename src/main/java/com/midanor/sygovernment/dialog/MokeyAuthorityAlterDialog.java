/*
 * Shows a confirm-or-cancel alert with settable text and separate OK and cancel listeners, and
 * touches outside the dialog do not close it. Text given before the dialog is shown is held in
 * mContent and applied in onCreate. Text set later updates the view directly.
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
 * Mokey授权弹出的对话框
 */

public class MokeyAuthorityAlterDialog extends AlertDialog {
    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    private Context mContext;
    /**
     * Holds the message until onCreate has found tvDialogContent, so setContent works before or
     * after show().
     */
    private String mContent;


    private OnMokeyOkClickListener mOnOkClickListener;
    private OnMokeyCancelClickListener mOnCancelClickListener;

    public MokeyAuthorityAlterDialog(@NonNull Context context) {
        super(context,R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mokey_authority);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        if(mContent!=null){
            tvDialogContent.setText(mContent);
        }
        tvOk=(TextView) findViewById(R.id.tv_dialog_ok);
        tvCancel=(TextView) findViewById(R.id.tv_dialog_cancel);
        // A cancel listener takes over dismissal. When one is set, the dialog stays open unless
        // the listener closes it; without one, cancel just dismisses.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnCancelClickListener!=null){
                    mOnCancelClickListener.onMokeyCancelClick(view);
                }else {
                    dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an OK listener the button does nothing and the dialog stays open; with
                // one, the listener runs first and then the dialog is dismissed.
                if(mOnOkClickListener!=null){
                    mOnOkClickListener.onMokeyOkClick(view);
                    dismiss();
                }
            }
        });
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        mContent=content;
        if(tvDialogContent!=null){
            tvDialogContent.setText(mContent);
        }
    }
    public void setOnOkClickListener(OnMokeyOkClickListener onMokeyOkClickListener){
        mOnOkClickListener=onMokeyOkClickListener;
    }
    public void setOnCancelClickListener(OnMokeyCancelClickListener onMokeyCancelClickListener){
        mOnCancelClickListener=onMokeyCancelClickListener;
    }


    public interface OnMokeyOkClickListener{
        public void onMokeyOkClick(View view);
    }
    public interface OnMokeyCancelClickListener{
        public void onMokeyCancelClick(View view);
    }
}
