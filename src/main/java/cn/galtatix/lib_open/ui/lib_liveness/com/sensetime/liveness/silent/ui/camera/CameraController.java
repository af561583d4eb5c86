/*
 * Opens one camera, attaches its preview to a given surface and sends every preview frame to the
 * callback fixed at construction. start and stop pair up: stop releases the camera and clears it,
 * so a later start opens it afresh. Preview size is only known between a successful start and the
 * next use.
 */
package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The front camera (else the first one): opens it, shows its preview on a surface and hands each NV21 frame to the callback. */
public class CameraController {
    private final Camera.PreviewCallback callback;
    private Camera camera;
    private Camera.Size previewSize;

    public CameraController(Camera.PreviewCallback callback) {
        this.callback = callback;
    }

    public void start(SurfaceHolder holder) throws IOException {
        // Starting again while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        // Falls back to camera 0 when no front camera is found; the loop keeps the first front
        // camera it meets.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        // Read here from the opened camera, so width() and height() need a successful start first;
        // until then previewSize is null.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public int width() {
        return previewSize.width;
    }

    public int height() {
        return previewSize.height;
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        // The callback is cleared before stopping, so no frame reaches it during teardown.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Clearing the field lets a later start open the camera again.
        camera = null;
    }
}
