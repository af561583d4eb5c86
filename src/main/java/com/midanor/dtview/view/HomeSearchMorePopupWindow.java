/*
 * A popup whose two rows share one click handler. A tap closes the popup and then passes the
 * tapped row to the listener, which tells scan from messages by the view's id. The new-message dot
 * is found once and toggled through setShowMessageNew.
 */
package com.midanor.dtview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.midanor.dtview.R;

/**
 * The home page's "more" menu: scan and messages, with a dot while messages are unread.
 */
public class HomeSearchMorePopupWindow extends PopupWindow implements View.OnClickListener {
    private final View mMessageNew;
    private OnItemClickListener mOnItemClickListener;

    public HomeSearchMorePopupWindow(Activity activity) {
        super(activity);
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.dtview_popup_home_more, null);
        view.findViewById(R.id.ll_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_message).setOnClickListener(this);
        mMessageNew = view.findViewById(R.id.iv_message_new);
        setContentView(view);
    }

    /** Dims (alpha below 1) or restores the activity window behind the popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setShowMessageNew(boolean show) {
        // GONE, so the dot takes no space while hidden.
        mMessageNew.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs, so a listener that opens another screen
        // does so with the popup already closed.
        dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(v);
        }
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }
}
