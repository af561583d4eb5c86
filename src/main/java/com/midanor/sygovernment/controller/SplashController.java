/*
 * Asks the remote business repository for splash data and passes the result, or a failure signal,
 * to the owning screen only when it is a SplashActivity. A private routine keeps a local copy of
 * the splash image. It compares the server's image URL with the URL recorded in SharedPreferences
 * and downloads a new image through Glide only when the two differ. The image is written as
 * splash.jpg in the app's private files directory, and that file is deleted when the server sends
 * no image.
 */
package com.midanor.sygovernment.controller;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.activity.SplashActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashController extends BaseController {
    private static final String TAG = "SplashController";

    /**
     * Preference key for the image URL last handed to the downloader; a repeated URL is recognised
     * by this key.
     */
    private static final String SPLASH_IMG_URL = "SplashImgURL";

    public SplashController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchSplashData() {
        DataRepository.sRemoteBusinessDataRepository.fetchSplashData(new IRequestCallback<SplashPicInfo>() {

            @Override
            public void onFetchSuccess(SplashPicInfo splashPicInfo) {
                if (mBaseActivity instanceof SplashActivity) {
                    ((SplashActivity)mBaseActivity).initSplashData(splashPicInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage info) {
                if (mBaseActivity instanceof SplashActivity) {
                    ((SplashActivity)mBaseActivity).splashFailure();
                }
            }
        });
    }

    /**
     * There are three outcomes. An empty image URL removes the cached splash.jpg, an unchanged URL
     * keeps the cached file and fetches nothing, and a new URL starts a download and is recorded.
     * Null info or null data does nothing.
     */
    private void initSplashData(SplashPicInfo splashPicInfo) {
        if (splashPicInfo != null && splashPicInfo.getData() != null) {
            if (Tools.isEmpty(splashPicInfo.getData().getImg())) {
                File file = new File(App.sContext.getFilesDir(), "splash.jpg");
                if (file.exists()) {
                    file.delete();
                }
                return;
            }

            if (SharedPreferencesUtil.getString(SPLASH_IMG_URL, "").equals(splashPicInfo.getData().getImg())) {
                return;
            }

            downloadSplashImg(splashPicInfo.getData().getImg());

            // Glide loads asynchronously, so the URL is recorded as soon as the request is queued,
            // before saveBitmap writes the file.
            SharedPreferencesUtil.putString(SPLASH_IMG_URL, splashPicInfo.getData().getImg());
        }
    }

    private void downloadSplashImg(String url) {
        Glide.with(App.sContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                        saveBitmap(bitmap);
                    }
                });
    }

    /**
     * Overwrites splash.jpg as a JPEG at quality 90. Open, flush and close errors are only
     * printed, so the caller never learns whether the write worked.
     */
    private void saveBitmap(Bitmap bitmap) {
        File file = new File(App.sContext.getFilesDir(), "splash.jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
