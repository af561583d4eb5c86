// Stand-in for Android-PickerView (com.bigkoo.pickerview): a one-column option list in a dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mCancelText;
    private final boolean mCancelable;
    private List<T> mItems = new ArrayList<>();
    private AlertDialog mDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String cancelText, boolean cancelable) {
        mContext = context;
        mListener = listener;
        mCancelText = cancelText;
        mCancelable = cancelable;
    }

    public void setPicker(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public void show() {
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // The stub has one column only, so options2 and options3 are always 0
                            // and the view is null, whereas the library passes each wheel's
                            // position and the clicked view.
                            mListener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(mCancelText, null)
                .setCancelable(mCancelable)
                .create();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
