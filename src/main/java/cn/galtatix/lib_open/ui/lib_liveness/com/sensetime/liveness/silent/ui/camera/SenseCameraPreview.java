/*
 * Starts the camera only when both a controller has been given and the surface exists, whichever
 * comes second: start and surfaceCreated each call startIfReady. If starting fails, the controller
 * is stopped and the listener is not told. Destroying the surface stops and drops the controller,
 * so after the surface comes back, start must be called again.
 */
package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** The camera's preview: starts the controller once its surface exists and tells the listener that the preview runs. */
public class SenseCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface PreviewListener {
        void onPreviewStarted();
    }

    private CameraController controller;
    private PreviewListener listener;
    private boolean surfaceReady;

    public SenseCameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void start(CameraController controller, PreviewListener listener) {
        this.controller = controller;
        this.listener = listener;
        startIfReady();
    }

    public void stop() {
        if (controller != null) {
            controller.stop();
            controller = null;
        }
    }

    private void startIfReady() {
        // Either half may arrive first; the one that arrives second does the actual start.
        if (controller == null || !surfaceReady) {
            return;
        }
        try {
            controller.start(getHolder());
            listener.onPreviewStarted();
        } catch (IOException | RuntimeException e) {
            // The controller is stopped but kept, so the next surfaceCreated tries it again.
            controller.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so a start between destroy and recreate waits for the new surface.
        surfaceReady = false;
        stop();
    }
}
