package cn.galtatix.lib_open.core;

import com.tfd.sdk.Ld1CjU8gw;

class LivenessBridge$1 implements Runnable {
    final LivenessBridge val$bridge;

    // Load the native library that implements this class's methods
    static {
        // Repeat loads from one class loader do nothing further. Each class passes its own number
        // to interfaceV.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(138);
    }

    LivenessBridge$1(LivenessBridge bridge) {
        val$bridge = bridge;
    }

    @Override
    public native void run();
}
