package cn.galtatix.lib_open.core;

import cn.anxin.core.net.client.result.ResultHolder;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;

class LivenessBridge$1 implements Runnable {
    final LivenessBridge val$bridge;
    private final String code;

    LivenessBridge$1(LivenessBridge bridge) {
        val$bridge = bridge;
        code = bridge.getText();
    }

    /** Checks the SMS code: what 2 accepted (the flow keeps phone and code), what 3 refused. */
    @Override
    public void run() {
        OpenFlowManager manager = OpenFlowManager.getInstance();
        String phone = manager.smsBuilder.build().phone;
        String code = this.code;
        ResultHolder<String> result = LivenessBridge.access$3000(val$bridge).checkSmsCode(phone, code);
        if (result.isSuccess()) {
            manager.openDataBuilder.phone(phone).setSmsCode(code);
        }
        LivenessBridge.access$3200(val$bridge).obtainMessage(result.isSuccess() ? 2 : 3, result.msg).sendToTarget();
    }
}
