package cn.galtatix.lib_open.b;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.presenter.BasePresenter;
import cn.galtatix.lib_open.ui.presenter.model.StatusResult;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.OpenStatusBack;

import com.tfd.sdk.Ld1CjU8gw;

import java.lang.ref.WeakReference;

public class CtidOpenPresenter extends BasePresenter {

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(961);
    }

    private final String openErrorText = "CTID开通异常";
    private String openingText;
    private WeakStatusHandler statusHandler;
    private boolean running;

    /**
     * Publishes this presenter's callback and handler on the OpenFlowManager singleton, so
     * constructing a second presenter replaces the first one's.
     */
    public CtidOpenPresenter(Activity ctx, OpenStatusBack mOpenStatusBack) {
        super(ctx);
        OpenFlowManager.getInstance().statusBack = mOpenStatusBack;
        // The handler must exist before it is published as mainHandler.
        statusHandler = new WeakStatusHandler(this);
        openingText = "CTID开通中";
        OpenFlowManager.getInstance().mainHandler = statusHandler;
        // activity comes from BasePresenter and is only usable after super(ctx).
        state.ready = true;
        state.status = activity.getString(R.string.open_ctid);
    }

    @Override
    public native void a(StatusResult result, Handler handler, Activity act);

    public native void a();

    private native void i();

    @Override
    public native IntentFilter c();

    @Override
    public native String b();

    /**
     * Messages are always handled on the main thread, whichever thread created the handler.
     */
    private static class WeakStatusHandler extends Handler {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(150);
        }

        /**
         * Weak, so queued messages do not keep the presenter or its activity alive; get() can
         * return null once it is collected.
         */
        private WeakReference<CtidOpenPresenter> presenter;
        private String lastMessage;

        WeakStatusHandler(CtidOpenPresenter ref) {
            super(Looper.getMainLooper());
            presenter = new WeakReference<CtidOpenPresenter>(ref);
        }

        @Override
        public native void handleMessage(Message msg);

    }

    public native boolean a(String msg);

}
