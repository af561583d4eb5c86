/*
 * Builds a titled confirm dialog, shows it and returns it, with its two fixed-label buttons wired
 * to the caller's listeners.
 */
package com.midanor.sygovernment.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** Two-button alert dialogs. */
public class AlertDialogUtils {
    /**
     * Private so the class offers only its static helper.
     */
    private AlertDialogUtils() {
    }

    /** A dialog that can't be cancelled by touch: "取消" calls cancel, "更新" calls ok. */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener cancel,
                                              DialogInterface.OnClickListener ok) {
        // setCancelable(false) also makes the back key do nothing, so one of the two buttons has
        // to close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("更新", ok)
                .create();
        // Shown before it is returned, so callers get a visible dialog they can dismiss later.
        dialog.show();
        return dialog;
    }
}
