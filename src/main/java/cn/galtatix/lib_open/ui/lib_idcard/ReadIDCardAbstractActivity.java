package cn.galtatix.lib_open.ui.lib_idcard;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.galtatix.common.lib.permission.BasePermissionHelper;
import cn.galtatix.common.lib.permission.PermissionManager;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Subclasses must supply the IdCardPresenter through createPresenter. Every lifecycle override
 * here is native, so none of them reaches the FragmentActivity super implementations from Java.
 */
public abstract class ReadIDCardAbstractActivity extends FragmentActivity {

    private TipDialog loadingDialog, tipDialog;
    private PermissionManager cardReader;
    private IdCardPresenter presenter;
    private IdCardController nfcLifecycle;

    private Handler handler;

    static {
        // Runs once, on first use of the class, before any native method can be called. If the
        // library is missing, UnsatisfiedLinkError leaves the class unusable and later uses fail
        // with NoClassDefFoundError.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(264);
    }

    static native IdCardController access$3000(ReadIDCardAbstractActivity p0);

    static native TipDialog access$3200(ReadIDCardAbstractActivity p0, TipDialog p1);

    static native IdCardPresenter access$3300(ReadIDCardAbstractActivity p0);

    public native ObjectAnimator a(View p0);

    public native ObjectAnimator a(View p0, float p1);

    /**
     * This is the only abstract hook and the only Java-side method a subclass has to provide.
     */
    public abstract IdCardPresenter createPresenter();

    public native void a(int p0);

    public native void a(String p0);

    protected native int b();

    public native void c();

    public native TipDialog d();

    @Override
    public native void finish();

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle p0);

    @Override
    protected native void onDestroy();

    @Override
    protected native void onNewIntent(Intent p0);

    @Override
    protected native void onPause();

    @Override
    public native void onRequestPermissionsResult(int p0, @NonNull String[] p1, @NonNull int[] p2);

    @Override
    protected native void onResume();

    /**
     * Static nested, so it holds no hidden reference to an outer instance. The activity reaches it
     * only through the constructor.
     */
    private static class PermissionHelper extends BasePermissionHelper<ReadIDCardAbstractActivity> {

        static {
            // Loading the same library again from the same class loader is a no-op. Repeating it
            // in each class covers whichever class initializes first.
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(1048);
        }

        PermissionHelper(ReadIDCardAbstractActivity activity) {
            super(activity);
        }

        @Override
        public native void a(int p0, @NonNull String[] p1, @NonNull int[] p2);

        @Override
        public native void d();

        @Override
        public native String[] e();

        @Override
        public native int f();
    }
}
