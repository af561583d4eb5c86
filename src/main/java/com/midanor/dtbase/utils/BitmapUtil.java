package com.midanor.dtbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Decoding of picture files at a reduced size. */
public class BitmapUtil {
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /** The picture scaled down (by powers of two) to about 480x800. */
    public static Bitmap getSmallBitmap(String path) {
        return decode(path, SMALL_WIDTH, SMALL_HEIGHT);
    }

    /** Shows the picture in the view, decoded no larger than needed for width x height. */
    public static void setSuitBitmap(Context context, ImageView imageView, String path, int width, int height) {
        Bitmap bitmap = decode(path, width, height);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
