package cn.galtatix.lib_open.core.idcard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.teeregctid.TeeRegistration;
import cn.galtatix.lib_open.ui.ReadIDCardActivity;
import cn.galtatix.lib_open.ui.lib_idcard.ReadIDCardAbstractActivity;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

import com.lz.nfc.handler.ReadNfcHandler;
import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

/** 身份验证服务提供者 */
public class IdCardReader implements IdCardController {

    private ReadNfcHandler nfcHandler;

    private ReadIDCardActivity activity;

    private String cardNumber;

    private TeeRegistration teeRegister;

    private UiHandler uiHandler;

    // Load the native library that implements this class's methods
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(782);
    }

    public static native byte[] a(byte[] bytes);

    public native void a(ReadIDCardActivity activity);

    protected native void b(ReadIDCardActivity activity);

    @Override
    public native void a(Intent intent);

    protected final native void b(Intent intent);

    @Override
    public native void a(ReadIDCardAbstractActivity activity);

    @Override
    public native void a();

    @Override
    public native void b();

    @Override
    public native void c();

    @Override
    public native void d();

    protected native boolean a(Context context, byte[] data);

    /**
     * As a static nested class, a queued message keeps no reference to the reader. The activity is
     * held only weakly and may already be collected, so get() can return null.
     */
    private static class UiHandler extends Handler {
        private WeakReference<ReadIDCardAbstractActivity> activityRef;
        private int lastMessageId;

        // Load the native library that implements this class's methods
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(141);
        }

        UiHandler(ReadIDCardAbstractActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        static native WeakReference access$3000(UiHandler handler);

        @Override
        public native void handleMessage(Message msg);
    }

}
