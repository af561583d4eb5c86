/*
 * Base of the liveness screens. It builds the view stack in code: the camera preview, a dimming
 * mask, then a close button on top. It records the licence path and checks the camera permission,
 * which the subclass then acts on. Camera frames and preview events come in through the two
 * callback interfaces. detecting turns true once the preview reports that it has started, and
 * finished lets a subclass end the screen only once.
 */
package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera.CameraController;
import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera.SenseCameraPreview;

import java.io.File;

abstract class BaseLivenessActivity extends Activity implements Camera.PreviewCallback,
        SenseCameraPreview.PreviewListener {

    boolean hasCameraPermission;
    boolean finished;

    /**
     * Static, so it is shared by every instance and set again by each onCreate.
     */
    protected static String licensePath;
    protected static String languageTag;

    protected CameraController controller;

    protected ImageView leftImage = null;
    protected ImageView rightImage = null;
    protected View maskView = null;
    protected TextView hintView = null;
    protected SenseCameraPreview cameraPreview = null;

    /**
     * Set by onPreviewStarted; subclasses feed frames only while it is true.
     */
    protected boolean detecting = false;

    /** The liveness SDK's licence, looked for in the app's files folder (no licence ships with the app). */
    private static final String LICENSE_NAME = "SenseID_Liveness_Silent.lic";

    /** Builds the screen (preview, mask, close button) and asks for the camera when it is not granted yet. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        cameraPreview = new SenseCameraPreview(this);
        root.addView(cameraPreview);
        maskView = new View(this);
        // An ARGB colour with alpha 0x99 over black, so the preview shows through dimmed.
        maskView.setBackgroundColor(0x99000000);
        root.addView(maskView);
        leftImage = new ImageView(this);
        leftImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        leftImage.setOnClickListener(new LivenessClickListener(this));
        // Added last, so it sits above the preview and the mask and still takes taps.
        root.addView(leftImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        controller = new CameraController(this);
        licensePath = new File(getFilesDir(), LICENSE_NAME).getAbsolutePath();
        // When the permission is missing this starts the request and returns false. The flag stays
        // false until the subclass's permission callback sets it.
        hasCameraPermission = hasPermissions(Manifest.permission.CAMERA);
    }

    @Override
    public void onBackPressed() {
        // Set before super, because the default back handling finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /** The preview runs: detection may take its frames. */
    @Override
    public void onPreviewStarted() {
        detecting = true;
    }

    /** True when all are granted, else asks for them (answered in onRequestPermissionsResult). */
    protected boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is requested with code 0 as soon as one is found missing.
                requestPermissions(permissions, 0);
                return false;
            }
        }
        return true;
    }
}
