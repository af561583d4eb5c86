package cn.galtatix.lib_open.ui.lib_idcard.nfc;

import android.app.PendingIntent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

public abstract class BaseNfcHelper<T extends ReadIDCardAbstractActivity> implements IdCardController<T> {

    /**
     * The adapter, pending intent and filter start as null. techLists also starts null, having no
     * initializer.
     */
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;
    private IntentFilter intentFilter = null;
    private String[][] techLists;
    protected T activity;
    private WeakHandler handler;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(858);
    }

    @Override
    public native void a();

    @Override
    public native void a(T p0);

    @Override
    public native void b();

    @Override
    public native void c();

    @Override
    public native void d();

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread
     * posts. The activity is held weakly so queued messages don't keep a finished activity alive,
     * which means get() can return null.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<ReadIDCardAbstractActivity> activityRef;

        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(289);
        }

        WeakHandler(ReadIDCardAbstractActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public native void handleMessage(Message msg);
    }


}
