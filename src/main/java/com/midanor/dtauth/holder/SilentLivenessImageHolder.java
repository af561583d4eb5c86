/*
 * Keeps a single Bitmap in a static field shared across the process; setImageData replaces it and
 * getImageData returns null until set.
 */
package com.midanor.dtauth.holder;

import android.graphics.Bitmap;

public final class SilentLivenessImageHolder {

    private static Bitmap mImageData;

    public static Bitmap getImageData() {
        return mImageData;
    }

    public static void setImageData(Bitmap imageData) {
        SilentLivenessImageHolder.mImageData = imageData;
    }

    private SilentLivenessImageHolder() {
    }
}
