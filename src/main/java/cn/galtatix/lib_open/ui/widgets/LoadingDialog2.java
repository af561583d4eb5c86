package cn.galtatix.lib_open.ui.widgets;

import android.app.Activity;
import android.app.Dialog;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Wraps a Dialog shown over an Activity; instances come from the static factory.
 */
public class LoadingDialog2 {

    /**
     * Stays null until code in this class assigns it.
     */
    private Dialog dialog;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(383);
    }

    /**
     * Private, so instances come only from the static a(Activity) or other code in this class.
     */
    private LoadingDialog2() {}

    public native static LoadingDialog2 a(Activity activity);

    public native void a() ;
    public native void b( ) ;
}
