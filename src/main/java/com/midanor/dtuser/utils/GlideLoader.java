/*
 * Adapts Glide to the image selector's ImageLoader: each path loads centre-cropped into the given
 * view, with the user icon drawable shown until it arrives.
 */
package com.midanor.dtuser.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtuser.R;
import com.yancy.imageselector.ImageLoader;

/** Album thumbnails for the image selector, through Glide. */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.dtuser_ic_user_icon).centerCrop().into(imageView);
    }
}
