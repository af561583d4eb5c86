package cn.galtatix.lib_open.core;

import com.tfd.sdk.Ld1CjU8gw;

class LivenessBridge$2 implements Runnable {
    final LivenessBridge val$bridge;
    final String val$text;

    // Load the native library that implements this class's methods
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(139);
    }

    /**
     * Both fields are final, so whichever thread runs this Runnable sees the bridge and the text
     * exactly as set here.
     */
    LivenessBridge$2(LivenessBridge bridge, String text) {
        val$bridge = bridge;
        val$text = text;
    }

    @Override
    public native void run();
}
