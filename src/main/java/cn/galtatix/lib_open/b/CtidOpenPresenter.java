package cn.galtatix.lib_open.b;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import android.util.Base64;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.presenter.BasePresenter;
import cn.galtatix.lib_open.ui.presenter.model.StatusResult;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.OpenStatusBack;
import cn.galtatix.lib_open.c.CtidMessages;
import cn.galtatix.lib_open.ui.status.StatusSource;
import cn.galtatix.lib_open.ui.status.provider.StatusProvider;
import cn.galtatix.lib_open.ui.status.provider.StatusProviderB;
import cn.galtatix.lib_open.ui.status.provider.StatusProviderC;
import cn.galtatix.lib_open.ui.status.provider.StatusProviderD;
import cn.galtatix.lib_open.ui.status.provider.StatusProviderE;
import cn.anxin.core.net.client.result.ResultHolder;
import cn.anxin.openctid_lib.beans.OpenData2;
import cn.anxin.openctid_lib.client.CtidClient;

import java.lang.ref.WeakReference;

public class CtidOpenPresenter extends BasePresenter {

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

    /** The broadcast that tells the status page the flow has a new result. */
    public static final String ACTION_STATUS = "cn.galtatix.lib_open.action.STATUS";

    /** Keeps the result with the page that shows it, then hands it on. */
    @Override
    public void postResult(StatusResult result, Handler handler, Activity act) {
        resultHolder.value = source(result.status);
        super.postResult(result, handler, act);
    }

    /**
     * Runs the step that is due, off the main thread: once the flow holds the liveness image it
     * opens the CTID, else it asks the server for the CTID status.
     */
    public void proceed() {
        if (running) {
            return;
        }
        if (OpenFlowManager.getInstance().result != null) {
            openCtid();
            return;
        }
        running = true;
        beginWait();
        OpenFlowManager.getInstance().submit(new StatusQuery(this));
    }

    /** Opens the CTID with what the flow has gathered, off the main thread. */
    private void openCtid() {
        running = true;
        state.status = openingText;
        beginWait();
        OpenFlowManager.getInstance().submit(new CtidOpen(this));
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_STATUS);
    }

    @Override
    public String getTitle() {
        return state.status;
    }

    /** The server's answer as a status: its code through CtidMessages, else its own message. */
    public static StatusResult result(ResultHolder<String> holder) {
        StatusResult result = new StatusResult();
        result.resultCd = holder.code;
        String key = CtidMessages.codeMappings.get(holder.isSuccess() ? holder.value : holder.code);
        result.status = key == null ? -1 : Integer.parseInt(key);
        result.msg = CtidMessages.statusMessages.get(result.status, holder.msg);
        return result;
    }

    /** The result page for a status. */
    private static StatusSource source(int status) {
        switch (status) {
            case 80:
                return new StatusProvider();
            case 81:
                return new StatusProviderB();
            case 82:
            case 84:
                return new StatusProviderC();
            case 83:
                return new StatusProviderD();
            default:
                return new StatusProviderE();
        }
    }

    /** A worker's result, shown by the status page. */
    void onResult(StatusResult result) {
        running = false;
        endWait();
        postResult(result, statusHandler, activity);
    }

    /**
     * Messages are always handled on the main thread, whichever thread created the handler.
     */
    private static class WeakStatusHandler extends Handler {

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

        /**
         * Shows the flow's state on the status page ("CTID开通中", or "CTID开通异常" on an error)
         * and reports the status to the host.
         */
        @Override
        public void handleMessage(Message msg) {
            CtidOpenPresenter p = presenter.get();
            if (p == null) {
                return;
            }
            lastMessage = p.state.hasError ? p.openErrorText : p.openingText;
            p.state.status = lastMessage;
            p.activity.sendBroadcast(new Intent(ACTION_STATUS).setPackage(p.activity.getPackageName()));
            OpenStatusBack back = OpenFlowManager.getInstance().statusBack;
            if (back != null) {
                back.openStatus(msg.what);
            }
        }

    }

    /** Whether msg is the flow's error text. */
    public boolean isErrorText(String msg) {
        return openErrorText.equals(msg);
    }

    private static class StatusQuery implements Runnable {

        /**
         * Strong reference: while this runnable is queued, the presenter stays reachable.
         */
        final CtidOpenPresenter presenter;

        StatusQuery(CtidOpenPresenter mainPresenter) {
            this.presenter = mainPresenter;
        }

        /** Asks the server for this device's CTID status. */
        @Override
        public void run() {
            presenter.onResult(CtidOpenPresenter.result(new CtidClient().queryStatus(null)));
        }
    }

    private static class CtidOpen implements Runnable {

        /**
         * Strong reference: while this runnable is queued, the presenter stays reachable.
         */
        final CtidOpenPresenter presenter;

        CtidOpen(CtidOpenPresenter openPresenter) {
            this.presenter = openPresenter;
        }

        /**
         * Opens the CTID from the four elements, the phone and its code, the auth code, the ID card's
         * data and the liveness image; then the status of that ID number, or the refusal.
         */
        @Override
        public void run() {
            OpenFlowManager manager = OpenFlowManager.getInstance();
            OpenData2.Builder builder = manager.openDataBuilder;
            builder.setPhoto(Base64.encodeToString(manager.result.getIDData(), Base64.NO_WRAP));
            CtidClient client = new CtidClient();
            ResultHolder<String> opened = client.open(builder.build());
            if (!opened.isSuccess()) {
                presenter.onResult(CtidOpenPresenter.result(opened));
                return;
            }
            manager.getSession().ctid = opened.value;
            presenter.onResult(CtidOpenPresenter.result(client.queryStatus(builder.getIdNum())));
        }
    }

}
