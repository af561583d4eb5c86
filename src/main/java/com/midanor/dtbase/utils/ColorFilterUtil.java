/*
 * Greys out an image view or a whole view for status 3 or 4 with a zero-saturation colour matrix.
 * For any other status it removes the effect, so a reused view comes back in colour.
 */
package com.midanor.dtbase.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

/** Greys out the icon or tile of a service that is off the shelf (status 3) or under maintenance (status 4). */
public class ColorFilterUtil {

    /**
     * A new filter is built on every call; saturation 0 maps each pixel to its grey equivalent.
     */
    private static ColorMatrixColorFilter grey() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }

    private static boolean isOff(int status) {
        return status == 3 || status == 4;
    }

    public static void greyImage(ImageView imageView) {
        imageView.setColorFilter(grey());
    }

    public static void setImageViewColorFilter(ImageView imageView, int status) {
        if (isOff(status)) {
            greyImage(imageView);
        } else {
            imageView.clearColorFilter();
        }
    }

    public static void setViewColorFilter(View view, int status) {
        if (isOff(status)) {
            Paint paint = new Paint();
            paint.setColorFilter(grey());
            // A hardware layer drawn with the paint's filter greys the view together with its
            // children. LAYER_TYPE_NONE with a null paint drops both the layer and the filter.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
