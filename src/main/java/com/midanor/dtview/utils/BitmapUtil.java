/*
 * Offers two ways to load network pictures. The first puts the picture into a view's background,
 * scaled to fit, after cancelling any earlier background load for that view. The second loads
 * straight into an ImageView, centre-cropped.
 */
package com.midanor.dtview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picture loading for the news lists.
 */
public class BitmapUtil {

    /**
     * Tracks one pending background load per view. The view keys are weak, and the target is held
     * weakly too: it captures its view, and a strongly held value would keep its key alive.
     */
    private static final Map<View, WeakReference<SimpleTarget<Bitmap>>> PENDING = new WeakHashMap<>();

    /** Loads the picture into the target's background, the placeholder showing until it arrives. */
    public static void loadFitCenterImage(Context context, String url, final View target, int placeholderRes) {
        target.setBackgroundResource(placeholderRes);
        WeakReference<SimpleTarget<Bitmap>> previous = PENDING.get(target);
        SimpleTarget<Bitmap> previousTarget = previous != null ? previous.get() : null;
        if (previousTarget != null) {
            // Cancels the older load, so a reused view cannot receive a stale picture after the
            // newer one.
            Glide.clear(previousTarget);
        }
        SimpleTarget<Bitmap> request = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                target.setBackground(new BitmapDrawable(target.getResources(), resource));
            }
        };
        PENDING.put(target, new WeakReference<>(request));
        Glide.with(context).load(url).asBitmap().fitCenter().into(request);
    }

    public static void loadAllImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder while loading and as the image shown if loading
        // fails.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).centerCrop().into(imageView);
    }
}
