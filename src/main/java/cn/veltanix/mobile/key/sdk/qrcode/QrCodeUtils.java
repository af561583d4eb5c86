/*
 * Renders a text as a QR code bitmap of exactly width by height pixels, black modules on white, or
 * returns null when zxing cannot encode the text.
 */
package cn.veltanix.mobile.key.sdk.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/** QR code image of a text (zxing core). */
public class QrCodeUtils {
    public static Bitmap encode(String content, int width, int height) {
        BitMatrix matrix;
        try {
            // The UTF-8 hint makes non-ASCII text, such as Chinese, be encoded as UTF-8 bytes.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            return null;
        }
        // Row-major pixel array: pixel (x, y) sits at y * width + x, e.g. (3, 2) in a
        // 100-pixel-wide image lands at index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
