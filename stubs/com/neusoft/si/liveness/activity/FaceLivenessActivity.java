// Stand-in for the Neusoft liveness SDK (com.neusoft.si.liveness): takes a photo with the camera app, looks
// for a face in it and reports the frames to LivenessManager's agent.
package com.neusoft.si.liveness.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;

import com.neusoft.si.liveness.manager.ActivityManager;
import com.neusoft.si.liveness.manager.LivenessAgent;
import com.neusoft.si.liveness.manager.LivenessManager;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class FaceLivenessActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().setCurrentActivity(this);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            report(null, "no camera");
        }
    }

    @Override
    protected void onDestroy() {
        if (ActivityManager.getInstance().getCurrentActivity() == this) {
            ActivityManager.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        LivenessAgent agent = LivenessManager.getAgent();
        if (resultCode != RESULT_OK) {
            if (agent != null) {
                agent.onCancel();
            }
            finish();
            return;
        }
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        report(picture instanceof Bitmap ? (Bitmap) picture : null, "no picture");
    }

    private void report(Bitmap bitmap, String noPictureError) {
        LivenessAgent agent = LivenessManager.getAgent();
        if (agent != null) {
            if (bitmap == null) {
                agent.onFail(noPictureError);
            } else if (!hasFace(bitmap)) {
                agent.onFail("no face");
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                byte[] jpeg = out.toByteArray();
                Map<String, byte[]> map = new HashMap<>();
                map.put("image_best", jpeg);
                map.put("image_env", jpeg);
                map.put("action1", jpeg);
                agent.onSuccess(map, digest(jpeg));
            }
        }
        finish();
    }

    private static boolean hasFace(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~1;
        if (width == 0 || bitmap.getHeight() == 0) {
            return false;
        }
        Bitmap rgb = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        return new FaceDetector(width, rgb.getHeight(), 1).findFaces(rgb, new FaceDetector.Face[1]) > 0;
    }

    private static String digest(byte[] bytes) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)).toString(16);
        } catch (Exception e) {
            return "";
        }
    }
}
