package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera.CameraController;
import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.ui.camera.SenseCameraPreview;

import com.tfd.sdk.Ld1CjU8gw;

abstract class BaseLivenessActivity extends Activity implements Camera.PreviewCallback,
        SenseCameraPreview.PreviewListener {

    /**
     * Package-private flags that default to false.
     */
    boolean hasCameraPermission;
    boolean finished;

    /**
     * Static, so they are shared by every instance and survive activity recreation until the
     * process ends. Both start as null.
     */
    protected static String licensePath;
    protected static String languageTag;

    protected CameraController controller;

    protected ImageView leftImage = null;
    protected ImageView rightImage = null;
    protected View maskView = null;
    protected TextView hintView = null;
    protected SenseCameraPreview cameraPreview = null;

    protected boolean detecting = false;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(863);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native void a();

    protected native boolean a(String... permissions);
}
