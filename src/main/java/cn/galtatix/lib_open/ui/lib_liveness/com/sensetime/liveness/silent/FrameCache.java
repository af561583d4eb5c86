package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.graphics.Rect;

public final class FrameCache {

    /**
     * Static, so one frame and rect are held process-wide until replaced. The byte array stays
     * reachable the whole time.
     */
    private static byte[] frameBytes;
    private static Rect frameRect;

    /** Keeps the best frame and its face rect (null, null clears them). */
    static void put(byte[] bytes, Rect rect) {
        frameBytes = bytes;
        frameRect = rect;
    }
}
