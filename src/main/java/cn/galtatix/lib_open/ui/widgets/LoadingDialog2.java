package cn.galtatix.lib_open.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Wraps a Dialog shown over an Activity; instances come from the static factory.
 */
public class LoadingDialog2 {

    /**
     * Stays null until code in this class assigns it.
     */
    private Dialog dialog;

    /**
     * Private, so instances come only from the static create(Activity) or other code in this class.
     */
    private LoadingDialog2() {}

    public static LoadingDialog2 create(Activity activity) {
        LoadingDialog2 loading = new LoadingDialog2();
        loading.dialog = new Dialog(activity);
        loading.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.dialog.setContentView(new ProgressBar(activity));
        loading.dialog.setCancelable(false);
        if (loading.dialog.getWindow() != null) {
            loading.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return loading;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
