package cn.galtatix.lib_open.core;

import android.os.Handler;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.anxin.openctid_lib.client.CtidClient;

public class LivenessBridge implements TextStore {

    private Handler handler;

    private CtidClient ctidClient;

    private String text;

    public LivenessBridge() {
        ctidClient = new CtidClient();
        // This is the last step, after the client exists. Each new bridge replaces the previous
        // one as the shared text store.
        OpenFlowManager.getInstance().textStore = this;
    }

    /**
     * This static entry takes the bridge explicitly and is package-visible, unlike the private
     * client field.
     */
    static CtidClient access$3000(LivenessBridge bridge) {
        return bridge.ctidClient;
    }

    static Handler access$3200(LivenessBridge bridge) {
        return bridge.handler;
    }

    @Override
    public String getText() {
        return text;
    }

    /** Keeps the SMS code and has the server check it; the answer goes to the handler of postText. */
    @Override
    public void setText(String text) {
        this.text = text;
        OpenFlowManager.getInstance().a(new LivenessBridge$1(this));
    }

    /** Keeps the phone and has the server send it an SMS code; the answer goes to handler. */
    @Override
    public void postText(String text, Handler handler) {
        this.text = text;
        this.handler = handler;
        OpenFlowManager.getInstance().a(new LivenessBridge$2(this, text));
    }

}
