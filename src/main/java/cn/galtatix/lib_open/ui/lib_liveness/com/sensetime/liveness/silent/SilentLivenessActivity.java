/*
 * Runs a silent liveness check with the SDK. onResume starts it when the camera permission is
 * granted, with initSdk; onInitialized starts the preview; onPreviewStarted starts the SDK;
 * preview frames are then fed in while both detection flags are true. A finished detection, an
 * error, back or a refused permission all end the screen through finishWith, which acts only once.
 * onPause stops the camera and SDK, and the next onResume starts the chain again unless the screen
 * has finished.
 */
package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

import cn.galtatix.lib.liveness.GaltatixLiveness;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SilentLivenessActivity extends BaseLivenessActivity {

    /**
     * This class's own detection flag. Frames reach the SDK only while it and the base flag are
     * both true.
     */
    private boolean detecting2;
    private String currentHint;

    private OnLivenessListener livenessListener = new OnLivenessListener() {

        // The time of the last mask change, used to space the changes at least 300 ms apart.
        private long timestamp;

        /** The best frame goes to the flow as a JPEG, then the screen ends with the result. */
        @Override
        public void onDetectOver(ResultCode resultCode, byte[] bestFrameData, List frameSequence, Rect rect) {
            if (resultCode == ResultCode.OK) {
                // The raw NV21 frame is kept as well as the JPEG made from it.
                FrameCache.put(bestFrameData, rect);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // The frame size must match the camera's preview size. Only the face rect is
                // compressed, at JPEG quality 90.
                new YuvImage(bestFrameData, ImageFormat.NV21, controller.width(), controller.height(), null)
                        .compressToJpeg(rect, 90, jpeg);
                GaltatixLiveness.SERVICE.deliver(jpeg.toByteArray());
            }
            // With RESULT_FIRST_USER at 1, an error whose ordinal is 3 gives the result 4, while
            // OK gives RESULT_OK.
            finishWith(ResultCodeMapper.toActivityResult(resultCode));
        }

        @Override
        public void onError(ResultCode resultCode) {
            finishWith(ResultCodeMapper.toActivityResult(resultCode));
        }

        @Override
        public void onInitialized() {
            // Resets the throttle for this run.
            timestamp = 0;
            setDetecting(true);
        }

        /** Status 0 is a face in place: the mask clears; else it darkens. At most one change each 300 ms. */
        @Override
        public void onStatusUpdate(int v, FaceOcclusion faceOcclusion, int v1) {
            long now = SystemClock.elapsedRealtime();
            // Updates at 1000, 1200 and 1350 ms: the mask changes at 1000 and at 1350, and the
            // update at 1200 comes too soon after 1000 and is skipped.
            if (now - timestamp < 300) {
                return;
            }
            timestamp = now;
            maskView.setVisibility(v == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    };

    /** Ends the screen once with this result, telling the flow whether the liveness passed. */
    private void finishWith(int resultCode) {
        // Detection results, errors, back and a refused permission can each arrive, so only the
        // first of them sets the result.
        if (finished) {
            return;
        }
        finished = true;
        // The result is set before the service closes the screen, so it goes back to the caller.
        setResult(resultCode);
        GaltatixLiveness.SERVICE.notify(resultCode == RESULT_OK, null);
        GaltatixLiveness.SERVICE.finish(this);
    }

    /** Starts the camera's preview (detection follows in onPreviewStarted()), or stops detection and camera. */
    private void setDetecting(boolean detecting) {
        // When this is true, the SDK itself starts only later, from onPreviewStarted.
        detecting2 = detecting;
        if (detecting) {
            cameraPreview.start(controller, this);
        } else {
            detecting = false;
            SilentLivenessApi.stop();
            cameraPreview.stop();
        }
    }

    /** Forgets the frame of an earlier liveness. */
    public static void clearFrame() {
        FrameCache.put(null, null);
    }

    /** Readies the SDK with its licence; it answers in the listener. */
    private void initSdk() {
        SilentLivenessApi.init(this, licensePath, livenessListener);
    }

    @Override
    public void onPreviewStarted() {
        super.onPreviewStarted();
        // Started only once the preview runs, so the SDK has frames to work on.
        SilentLivenessApi.start();
    }

    @Override
    public void finish() {
        // The camera and detection stop before the SDK is released, so no frame is fed into a
        // released SDK.
        setDetecting(false);
        SilentLivenessApi.release();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed while the screen is hidden, and onResume sets everything up again.
        setDetecting(false);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (detecting && detecting2) {
            SilentLivenessApi.inputData(data, controller.width(), controller.height());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array counts as refused and cancels the
        // screen.
        hasCameraPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!hasCameraPermission) {
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that has already finished doesn't start the SDK again.
        if (hasCameraPermission && !finished) {
            initSdk();
        }
    }
}
