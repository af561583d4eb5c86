/*
 * Shows one message with one confirm button. The text may be set before or after the dialog is
 * created, and the optional listener runs after the dialog has been dismissed.
 */
package com.midanor.dtmokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.midanor.dtmokey.R;

/** One-message dialog with a 确定 button. */
public class MokeyCommonDialog extends Dialog {
    private TextView mTvContent;
    private String mContent;
    private onOkClickListener mOnOkClickListener;

    public interface onOkClickListener {
        void onOkClick(View view);
    }

    public MokeyCommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dtmokey_dialog_common);
        // Outside taps are ignored, so only the button or back closes it, and back does not call
        // the listener.
        setCanceledOnTouchOutside(false);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        // Applies any text set before creation, when mTvContent did not exist yet.
        mTvContent.setText(mContent);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener sees a closed dialog and
                // may open another one.
                dismiss();
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick(v);
                }
            }
        });
    }

    public void setContent(String content) {
        mContent = content;
        // Before onCreate the view is null, so the text is only stored, and onCreate applies it.
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }

    public void setOnOkClickListener(onOkClickListener listener) {
        mOnOkClickListener = listener;
    }
}
