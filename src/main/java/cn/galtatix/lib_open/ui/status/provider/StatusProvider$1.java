package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.ui.status.StatusCallback;

import com.tfd.sdk.Ld1CjU8gw;

class StatusProvider$1 implements StatusCallback {
    /**
     * Keeps the creating provider reachable for as long as this callback is held.
     */
    final StatusProvider outer;

    static {
        // Repeat loads of the same library in one class loader do nothing.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(867);
    }

    StatusProvider$1(StatusProvider outer) {
        this.outer = outer;
    }

    @Override
    public native void a(Activity activity) ;
}
