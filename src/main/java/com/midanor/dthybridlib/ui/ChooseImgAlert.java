/*
 * Wraps an AlertDialog item list in a DialogFragment. The mChosen flag links an item click to the
 * dismissal that follows it, so a pick is not followed by a second, null report. The chosen index
 * travels as the tag of a throwaway TextView built just for the call.
 */
package com.midanor.dthybridlib.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

/**
 * Sheet "拍照 / 相册": the listener gets a view tagged 0 (camera) or 1 (album), or null when the
 * sheet is closed without a choice.
 */
public class ChooseImgAlert extends DialogFragment {
    public interface OnChooseImgItemClick {
        void chooseImgItemClick(android.view.View view);
    }

    private OnChooseImgItemClick mListener;
    /**
     * Set by an item click, which runs before the dialog dismisses itself, so onDismiss can tell a
     * pick from a cancel.
     */
    private boolean mChosen;

    public void setOnChooseImgItemClick(OnChooseImgItemClick listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mChosen = true;
                        if (mListener != null) {
                            TextView choice = new TextView(requireActivity());
                            // which is 0 or 1 and is stored as an Integer, so listeners read the
                            // tag back as an Integer.
                            choice.setTag(which);
                            mListener.chooseImgItemClick(choice);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal here covers the cancel button, back and an outside touch. All of them arrive
        // with mChosen unset and report null.
        if (!mChosen && mListener != null) {
            mListener.chooseImgItemClick(null);
        }
    }
}
