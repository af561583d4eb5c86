/*
 * Holds share fields that are set one at a time and builds a web-link share from them when
 * shareNow is called. The setters must come before shareNow, because the values are read only at
 * that point. The outcome goes to the listener given at construction.
 */
package com.midanor.dthybridlib.internal.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Shares the current page's link, title, text and picture to one platform. */
public class ShareUtil {
    private final Activity mActivity;
    private final UMShareListener mListener;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private String mShareUrl;

    public ShareUtil(Activity activity, UMShareListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setTitleStr(String title) {
        mTitle = title;
    }

    public void setContentStr(String content) {
        mContent = content;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void shareNow(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(mTitle);
        // An empty description falls back to the title; for example, title "News" with no content
        // shares "News" as both.
        web.setDescription(TextUtils.isEmpty(mContent) ? mTitle : mContent);
        // The thumbnail is optional; with no image URL the link is shared without a picture.
        if (!TextUtils.isEmpty(mImageUrl)) {
            web.setThumb(new UMImage(mActivity, mImageUrl));
        }
        new ShareAction(mActivity).withMedia(web).setPlatform(media).setCallback(mListener).share();
    }
}
