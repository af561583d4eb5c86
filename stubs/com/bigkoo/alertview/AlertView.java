// Stand-in for AlertView (com.bigkoo.alertview): an alert or action sheet built on a framework
// AlertDialog; destructive buttons come first, then the others, then cancel.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final String mTitle;
    private final String mMessage;
    private final String mCancel;
    private final List<String> mButtons = new ArrayList<>();
    private final Context mContext;
    private final Style mStyle;
    private final OnItemClickListener mListener;
    private View mExtView;
    private LinearLayout mContent;
    private AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        mTitle = title;
        mMessage = msg;
        mCancel = cancel;
        if (destructive != null) {
            mButtons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mButtons.addAll(Arrays.asList(others));
        }
        mContext = context;
        mStyle = style;
        mListener = listener;
    }

    /** Puts a view (an input field, say) under the message; also works on a showing dialog. */
    public AlertView addExtView(View extView) {
        mExtView = extView;
        if (mContent != null) {
            mContent.addView(extView, mMessage != null ? 1 : 0);
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        LinearLayout content = mContent = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        if (mMessage != null) {
            TextView message = new TextView(mContext);
            message.setPadding(48, 24, 48, 24);
            message.setText(mMessage);
            content.addView(message);
        }
        if (mExtView != null) {
            if (mExtView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mExtView.getParent()).removeView(mExtView);
            }
            content.addView(mExtView);
        }
        for (int i = 0; i < mButtons.size(); i++) {
            content.addView(button(mButtons.get(i), i));
        }
        if (mCancel != null) {
            content.addView(button(mCancel, CANCELPOSITION));
        }
        // Here the style only decides whether Back or an outside touch closes the dialog; the
        // library shows ActionSheet as a sheet at the bottom of the screen and Alert as a centred
        // box, but here both are the same centred dialog with the buttons stacked top to bottom.
        mDialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(content)
                .setCancelable(mStyle == Style.ActionSheet).create();
        mDialog.show();
    }

    private TextView button(String text, final int position) {
        TextView button = new TextView(mContext);
        button.setPadding(48, 32, 48, 32);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    public static class Builder {
        private Context context;
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, message, cancel, destructive, others, context, style, listener);
        }
    }
}
