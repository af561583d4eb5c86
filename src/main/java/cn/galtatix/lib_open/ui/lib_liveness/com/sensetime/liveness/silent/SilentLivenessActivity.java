package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;
import com.tfd.sdk.Ld1CjU8gw;

import java.util.List;

public class SilentLivenessActivity extends BaseLivenessActivity {

    /**
     * A separate flag from the inherited detecting field. Both start as false.
     */
    private boolean detecting2;
    private String currentHint;

    /**
     * Anonymous inner class, so it keeps a reference to the enclosing activity. A new listener,
     * with its own timestamp starting at 0, is created for each activity instance.
     */
    private OnLivenessListener livenessListener = new OnLivenessListener() {

        private long timestamp;

        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(310);
        }

        @Override
        public native void onDetectOver(ResultCode resultCode, byte[] bestFrameData, List frameSequence, Rect rect);

        @Override
        public native void onError(ResultCode resultCode);

        @Override
        public native void onInitialized();

        @Override
        public native void onStatusUpdate(int v, FaceOcclusion faceOcclusion, int v1);
    };

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(1055);
    }

    private native void a(int p0);

    /**
     * Static, with the activity passed explicitly as the first argument.
     */
    static native void access$3000(SilentLivenessActivity p0, int p1);

    /**
     * Static, with the activity passed explicitly as the first argument.
     */
    static native void access$3200(SilentLivenessActivity p0, boolean p1);

    private native void a(boolean p0);

    public static native void b();

    private native void c();

    @Override
    public native void a();

    @Override
    public native void finish();

    @Override
    public native void onBackPressed();

    @Override
    protected native void onPause();

    @Override
    public native void onPreviewFrame(byte[] data, Camera camera);

    @Override
    public native void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    @Override
    protected native void onResume();
}
