/*
 * createView builds and keeps the page's ImageView, and each later updateView loads the page's URL
 * into that same view. createView therefore has to run before updateView.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

/**
 * Banner page of a news special: one picture from its URL.
 */
public class NewsBannerViewHolder implements BannerHolder<String> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void updateView(Context context, int position, String data) {
        // The default big picture fills the page until the URL's image arrives.
        Glide.with(context).load(data).placeholder(R.drawable.default_home_big_pic).into(mImageView);
    }
}
