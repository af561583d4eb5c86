package cn.galtatix.lib_open.core;

import android.os.Handler;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.anxin.core.net.client.result.ResultHolder;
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

    @Override
    public String getText() {
        return text;
    }

    /** Keeps the SMS code and has the server check it; the answer goes to the handler of postText. */
    @Override
    public void setText(String text) {
        this.text = text;
        OpenFlowManager.getInstance().submit(new SmsCodeCheck(this));
    }

    /** Keeps the phone and has the server send it an SMS code; the answer goes to handler. */
    @Override
    public void postText(String text, Handler handler) {
        this.text = text;
        this.handler = handler;
        OpenFlowManager.getInstance().submit(new SmsCodeRequest(this, text));
    }

    private static class SmsCodeCheck implements Runnable {
        final LivenessBridge bridge;
        private final String code;

        SmsCodeCheck(LivenessBridge bridge) {
            this.bridge = bridge;
            code = bridge.getText();
        }

        /** Checks the SMS code: what 2 accepted (the flow keeps phone and code), what 3 refused. */
        @Override
        public void run() {
            OpenFlowManager manager = OpenFlowManager.getInstance();
            String phone = manager.smsBuilder.build().phone;
            ResultHolder<String> result = bridge.ctidClient.checkSmsCode(phone, code);
            if (result.isSuccess()) {
                manager.openDataBuilder.phone(phone).setSmsCode(code);
            }
            bridge.handler.obtainMessage(result.isSuccess() ? 2 : 3, result.msg).sendToTarget();
        }
    }

    private static class SmsCodeRequest implements Runnable {
        final LivenessBridge bridge;
        final String text;

        /**
         * Both fields are final, so whichever thread runs this Runnable sees the bridge and the text
         * exactly as set here.
         */
        SmsCodeRequest(LivenessBridge bridge, String text) {
            this.bridge = bridge;
            this.text = text;
        }

        /** Asks for an SMS code to the phone: what 0 sent, what 1 not. */
        @Override
        public void run() {
            OpenFlowManager manager = OpenFlowManager.getInstance();
            ResultHolder<String> result = bridge.ctidClient
                    .applySmsCode(manager.smsBuilder.setPhone(text).build());
            bridge.handler.obtainMessage(result.isSuccess() ? 0 : 1, result.msg).sendToTarget();
        }
    }

}
