/*
 * Shows a two-button prompt whose content text and button listeners can be supplied before or
 * after the views exist. setContent and the two setters only store values. onCreate inflates the
 * layout, applies any stored text and wires the buttons, and each click reads the listener fields
 * at click time, so a listener set after show still takes effect.
 */
package com.midanor.dthybrid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dthybrid.R;

/**
 * Two-button dialog whose text comes from the dthybrid_dialog_mokey_sign layout unless
 * setContent supplies it. The buttons behave according to which listeners are set.
 */
public class MokeySignAlterDialog extends AlertDialog {
    private Context mContext;

    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    private String mContent;
    private OnMokeySignOkClickListener mOnOkClickListener;
    private OnMokeySignCancelClickListener mOnCancelClickListener;

    public MokeySignAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dthybrid_dialog_mokey_sign);
        tvDialogContent = findViewById(R.id.tv_dialog_content);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        // mContent stays null until setContent runs. In that case the text from the layout is
        // kept.
        if (mContent != null) {
            tvDialogContent.setText(mContent);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消点击事件
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onMokeySignCancelClick(view);
                } else {
                    dismiss();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认点击事件
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onMokeySignOkClick(view);
                    dismiss();
                }
            }
        });

        // Taps outside the window leave the dialog open, so the user has to use the buttons.
        setCanceledOnTouchOutside(false);
    }

    /**
     * This can be called before or after onCreate. The text is kept in mContent for onCreate and
     * is also pushed to the view when the view already exists.
     */
    public void setContent(String content) {
        mContent = content;
        if (tvDialogContent != null) {
            tvDialogContent.setText(content);
        }
    }
    public void setOnOkClickListener(OnMokeySignOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }
    public void setOnCancelClickListener(OnMokeySignCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public interface OnMokeySignOkClickListener {
        void onMokeySignOkClick(View view);
    }

    public interface OnMokeySignCancelClickListener {
        void onMokeySignCancelClick(View view);
    }
}
