package cn.veltanix.mobile.key.sdk.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Image of a device-change code. No QR encoder is bundled: the content is drawn as wrapped text. */
public class QrCodeUtils {
    public static Bitmap encode(String content, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(width / 20f);
        int perLine = Math.max(1, (int) (width / paint.measureText("0")) - 1);
        float y = paint.getTextSize();
        for (int i = 0; i < content.length() && y < height; i += perLine, y += paint.getTextSize() * 1.2f) {
            canvas.drawText(content, i, Math.min(content.length(), i + perLine), 2, y, paint);
        }
        return bitmap;
    }
}
