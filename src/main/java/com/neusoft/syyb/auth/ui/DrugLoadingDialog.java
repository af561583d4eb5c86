/*
 * A dialog whose only content is a ProgressBar and which can't be cancelled; it is created only
 * through the static factory.
 */
package com.neusoft.syyb.auth.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner shown while the face check runs. */
public class DrugLoadingDialog extends Dialog {
    private DrugLoadingDialog(Context context) {
        super(context);
        // The back key and outside touches don't close it, so the caller has to dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public static DrugLoadingDialog createProgrssDialog(Context context) {
        return new DrugLoadingDialog(context);
    }

    /**
     * Returns the same as isShowing.
     */
    public boolean isShow() {
        return isShowing();
    }
}
