// Stand-in for the SenseTime SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent): its licence check always
// refuses (no licence can be verified without the vendor's key); frames handed in after a start are reported back to the listener.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SilentLivenessApi {
    /** Frames looked at before the best one is chosen. */
    private static final int FRAMES = 10;
    private static OnLivenessListener sListener;
    private static boolean sInitialized;
    private static boolean sStarted;
    private static final List<byte[]> sFrames = new ArrayList<>();

    private SilentLivenessApi() {
    }

    /** Checks the licence file: a missing file and any file present (which cannot be verified here) are refused. */
    public static void init(Context context, String licensePath, OnLivenessListener listener) {
        sListener = listener;
        sInitialized = false;
        if (licensePath == null || !new File(licensePath).isFile()) {
            listener.onError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        } else {
            listener.onError(ResultCode.STID_E_LICENSE_INVALID);
        }
    }

    /** Starts taking frames; only after a licence was accepted. */
    public static void start() {
        sFrames.clear();
        sStarted = sInitialized;
    }

    /** One NV21 preview frame: a status for it, and after FRAMES frames the sharpest as the best one, over the whole image. */
    public static void inputData(byte[] nv21, int width, int height) {
        if (!sStarted || nv21 == null) {
            return;
        }
        sFrames.add(nv21.clone());
        sListener.onStatusUpdate(0, new FaceOcclusion(), 0);
        if (sFrames.size() >= FRAMES) {
            sStarted = false;
            byte[] best = sFrames.get(0);
            for (byte[] f : sFrames) {
                if (sharpness(f, width * height) > sharpness(best, width * height)) {
                    best = f;
                }
            }
            sListener.onDetectOver(ResultCode.OK, best, new ArrayList<>(sFrames), new Rect(0, 0, width, height));
        }
    }

    /** Sum of the luma steps between neighbouring pixels of the Y plane. */
    private static long sharpness(byte[] nv21, int pixels) {
        long sum = 0;
        for (int i = 1; i < Math.min(pixels, nv21.length); i++) {
            sum += Math.abs((nv21[i] & 0xff) - (nv21[i - 1] & 0xff));
        }
        return sum;
    }

    public static void stop() {
        sStarted = false;
        sFrames.clear();
    }

    public static void release() {
        stop();
        sInitialized = false;
        sListener = null;
    }
}
