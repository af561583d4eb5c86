package cn.galtatix.lib_open.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galtatix.common.lib.util.ViewInflater;
import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.widgets.LoadingDialog2;

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

/**
 * Fragment whose lifecycle callbacks are all native; the static block loads the library before any
 * of them can run.
 */
public class StatusFragment extends BaseFragment {
    private ViewGroup container;
    private LoadingDialog2 widget;

    private LoadingView loadingView;
    private boolean loadingShown;
    private StatusHandler handler;
    private StatusReceiver receiver;
    /**
     * Keep this in step with the receiver: unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    private boolean receiverRegistered;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(1032);
    }

    private native void a(View view);

    static native void access$3000(StatusFragment fragment);

    static native void access$3200(StatusFragment fragment, View view);

    static native boolean access$3300(StatusFragment fragment, boolean value);

    private native void b();

    static native void access$3400(StatusFragment fragment);

    static native boolean access$3500(StatusFragment fragment, boolean value);

    private native void c();

    static native void access$3600(StatusFragment fragment);

    static native LoadingView access$3700(StatusFragment fragment);

    private native void d();

    @Override
    public native void a();

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onDestroyView();

    @Override
    public native void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    /**
     * Inflates ctid_open_view_loading once per instance and keeps its root, description text and
     * progress bar.
     */
    public static class LoadingView {
        Context context;
        private View rootView;
        private ContentLoadingProgressBar progressBar;
        public final TextView descView;

        static {
            // 加载本地库并注册本地方法
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(186);
        }

        public LoadingView(Context context) {
            this.context = context;
            ViewInflater inflater = new ViewInflater(context, R.layout.ctid_open_view_loading);
            // The layout must hold a TextView with id desc and a ContentLoadingProgressBar with id
            // loadingKit, or these casts throw ClassCastException.
            descView = (TextView) inflater.findView(R.id.desc);
            progressBar = (ContentLoadingProgressBar) inflater.findView(R.id.loadingKit);
            rootView = inflater.getRootView();
        }

        public native View a();

        public native void a(CharSequence message);

        public native ContentLoadingProgressBar b();
    }

    /**
     * Always bound to the main looper, whatever thread creates it, so handleMessage runs on the UI
     * thread.
     */
    private static class StatusHandler extends Handler {
        private WeakReference<StatusFragment> fragmentRef;

        static {
            // 加载本地库并注册本地方法
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(189);
        }

        StatusHandler(StatusFragment fragment) {
            super(Looper.getMainLooper());
            // Held weakly so queued messages do not keep a destroyed fragment alive; get() can
            // return null.
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public native void handleMessage(Message msg);
    }

    /**
     * Holds the fragment weakly, like StatusHandler, so a late broadcast finds null rather than a
     * stale fragment.
     */
    private static class StatusReceiver extends BroadcastReceiver {
        private WeakReference<StatusFragment> fragmentRef;

        static {
            // 加载本地库并注册本地方法
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(190);
        }

        public StatusReceiver(StatusFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public native void onReceive(Context context, Intent intent);
    }
}
