package com.midanor.sygovernment.utils;

import android.content.Context;

/** Crops a Glide picture to a circle (the avatar on the Mine tab); dtview's transformation. */
public class GlideCircleTransform extends com.midanor.dtview.utils.GlideCircleTransform {
    public GlideCircleTransform(Context context) {
        super(context);
    }
}
