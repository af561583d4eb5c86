/*
 * onCreate launches the camera app once. onActivityResult checks the returned picture with the
 * platform FaceDetector, and finishWith packs the outcome into the result bundle and closes the
 * activity. Bad reasons are "101" for no camera app, "002" for no bitmap and "001" for no face. A
 * cancelled capture returns RESULT_CANCELED with no bundle.
 */
package com.dravelin.CTID.facelivedetection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Face capture of the CTID SDK: takes a photo with the camera app, looks for a face in it and answers the
 * bundle "result" {check_pass, mBadReason, pic_thumbnail (JPEG), encryption (SHA-256 of the JPEG)}.
 */
public class CTIDLiveDetectActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, such as after rotation, the capture request is already out and its result
        // still reaches onActivityResult, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finishWith(false, "101", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Without an output file the camera app returns only a small Bitmap thumbnail under
        // "data"; a missing intent or missing extras count as no picture.
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            finishWith(false, "002", null);
            return;
        }
        Bitmap bitmap = (Bitmap) picture;
        boolean pass = hasFace(bitmap);
        // Empty bad reason on a pass and "001" otherwise; the bitmap is attached either way.
        finishWith(pass, pass ? "" : "001", bitmap);
    }

    private static boolean hasFace(Bitmap bitmap) {
        // FaceDetector needs an even width, so an odd last column is dropped: 161 pixels become
        // 160.
        int width = bitmap.getWidth() & ~1;
        if (width == 0 || bitmap.getHeight() == 0) {
            return false;
        }
        // FaceDetector takes only RGB_565 bitmaps, hence the crop followed by a converting copy.
        Bitmap rgb = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // Searches for at most one face; finding any face passes.
        return new FaceDetector(width, rgb.getHeight(), 1).findFaces(rgb, faces) > 0;
    }

    private void finishWith(boolean pass, String badReason, Bitmap bitmap) {
        Bundle result = new Bundle();
        result.putBoolean("check_pass", pass);
        result.putString("mBadReason", badReason);
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90; the digest below covers exactly these bytes, so pic_thumbnail
            // can be checked against encryption.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] jpeg = out.toByteArray();
            result.putByteArray("pic_thumbnail", jpeg);
            try {
                result.putByteArray("encryption", MessageDigest.getInstance("SHA-256").digest(jpeg));
            } catch (NoSuchAlgorithmException e) {
                // An empty array is stored so the "encryption" key is present in every bundle that
                // carries a picture.
                result.putByteArray("encryption", new byte[0]);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK is returned even when check_pass is false, so callers must read the bundle to
        // tell a pass from a failure.
        setResult(RESULT_OK, intent);
        finish();
    }
}
