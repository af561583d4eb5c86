/*
 * Compresses a bitmap to PNG bytes in memory; PNG is lossless, so the quality value 100 is
 * ignored.
 */
package cn.veltanix.mobile.key.sdk.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
