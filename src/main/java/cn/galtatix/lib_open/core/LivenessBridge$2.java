package cn.galtatix.lib_open.core;

import cn.anxin.core.net.client.result.ResultHolder;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;

class LivenessBridge$2 implements Runnable {
    final LivenessBridge val$bridge;
    final String val$text;

    /**
     * Both fields are final, so whichever thread runs this Runnable sees the bridge and the text
     * exactly as set here.
     */
    LivenessBridge$2(LivenessBridge bridge, String text) {
        val$bridge = bridge;
        val$text = text;
    }

    /** Asks for an SMS code to the phone: what 0 sent, what 1 not. */
    @Override
    public void run() {
        OpenFlowManager manager = OpenFlowManager.getInstance();
        ResultHolder<String> result = LivenessBridge.access$3000(val$bridge)
                .applySmsCode(manager.smsBuilder.setPhone(val$text).build());
        LivenessBridge.access$3200(val$bridge).obtainMessage(result.isSuccess() ? 0 : 1, result.msg).sendToTarget();
    }
}
