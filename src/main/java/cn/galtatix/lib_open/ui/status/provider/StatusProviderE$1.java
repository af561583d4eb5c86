package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.ui.status.StatusCallback;

import com.tfd.sdk.Ld1CjU8gw;

class StatusProviderE$1 implements StatusCallback {
    /**
     * Keeps the creating provider reachable for as long as this callback is held.
     */
    final StatusProviderE outer;

    static {
        // Repeat loads of the same library in one class loader do nothing.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(898);
    }

    StatusProviderE$1(StatusProviderE outer) {
        this.outer = outer;
    }

    @Override
    public native void a(Activity activity) ;
}
