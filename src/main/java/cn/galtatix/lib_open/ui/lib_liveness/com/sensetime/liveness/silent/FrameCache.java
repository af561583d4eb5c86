package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.graphics.Rect;

import com.tfd.sdk.Ld1CjU8gw;

public final class FrameCache {

    /**
     * Static, so one frame and rect are held process-wide until replaced. The byte array stays
     * reachable the whole time.
     */
    private static byte[] frameBytes;
    private static Rect frameRect;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(316);
    }

    static native void a(byte[] bytes, Rect rect);
}
