package cn.galtatix.lib_open.core;

import android.os.Handler;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.anxin.openctid_lib.client.CtidClient;

import com.tfd.sdk.Ld1CjU8gw;

public class LivenessBridge implements TextStore {

    private Handler handler;

    private CtidClient ctidClient;

    // Load the native library that implements this class's methods
    static {
        // The library is loaded before interfaceV runs. If loading fails, class initialization
        // fails and no bridge can be constructed.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(777);
    }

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
    static native CtidClient access$3000(LivenessBridge bridge);

    static native Handler access$3200(LivenessBridge bridge);

    @Override
    public native String a();

    @Override
    public native void a(String text);

    @Override
    public native void a(String text, Handler handler);

}
