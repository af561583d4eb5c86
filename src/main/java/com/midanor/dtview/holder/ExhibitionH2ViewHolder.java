/*
 * Binds one exhibition item into a row of two image tiles, left and right, each showing a service
 * name and intro over a background image. The constructor fixes the row's size once, and initData
 * fills the left tile from element 0 of the exhibition service list and the right tile from
 * element 1. Images load asynchronously through Glide and are applied only if mBoundData still
 * refers to the same data object. Taps read the list when they happen and pass the service's
 * fields to OpenUrlUtil.openUrl.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

/**
 * 二栏布局
 */

public class ExhibitionH2ViewHolder extends BaseExhibitionViewHolder {
    /**
     * Outer row container, used only in the constructor to fix the row's size.
     */
    private LinearLayout mLlItem;

    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;

    private LinearLayout mLLRight;
    private TextView mTvRight;
    private TextView mTvRightIntro;

    public ExhibitionH2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) itemView.findViewById(R.id.tv_leftIntro);
        mLLRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
        mTvRightIntro = (TextView) itemView.findViewById(R.id.tv_rightIntro);
        // The row is screen width wide and 0.4 times that tall, truncated to int, so a
        // 1080-pixel-wide screen gives 1080 by 432. It is set once here, so every later bind
        // reuses this size.
        mLlItem.setLayoutParams(new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4)));
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean data, final Context context) {
        // The base binding runs first, and the Glide callbacks below compare against mBoundData, a
        // field of the base class.
        super.initData(data, context);
        // A null service list clears both slots and returns before the size checks below, which
        // would otherwise call size() on null.
        if (data.getExhibitionService() == null) {
            clearSlot(mLlLeft, mTvLeft, mTvLeftIntro);
            clearSlot(mLLRight, mTvRight, mTvRightIntro);
            return;
        }

        // The left tile is filled only when at least one service exists. With a one-item list the
        // left tile shows that service and the right tile is blanked in the second else branch.
        if (data.getExhibitionService().size() > 0) {
            Glide.with(context).load(data.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The load can finish after the holder has been bound to other data. The
                    // bitmap is dropped unless mBoundData is still this exact object (a reference
                    // comparison), so a slow load cannot paint a tile that now shows something
                    // else.
                    if (mBoundData != data)
                        return;
                    Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                    mLlLeft.setBackgroundDrawable(bitmapDrawable);
                    ColorFilterUtil.setViewColorFilter(mLlLeft, data.getExhibitionService().get(0).getStatus());

                }
            });
            mLlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each value is fetched from element 0 when the tile is tapped, not captured
                    // at bind time, so the handler reflects the list as it is at click time.
                    int level = data.getExhibitionService().get(0).getLevel();
                    String url = data.getExhibitionService().get(0).getUrl();
                    int status = data.getExhibitionService().get(0).getStatus();
                    int type = data.getExhibitionService().get(0).getType();
                    String servicename = data.getExhibitionService().get(0).getServiceAuthenticationStr();
                    int serviceID = data.getExhibitionService().get(0).getServiceId();
                    // mTitle is a static field written just before openUrl is called, so each tap
                    // overwrites it with the tapped service's name.
                    OpenUrlUtil.mTitle = data.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, servicename, level, type, status, serviceID);
                }
            });
            mTvLeft.setText(data.getExhibitionService().get(0).getServiceName());
            mTvLeftIntro.setText(data.getExhibitionService().get(0).getIntro());
        } else {
            // With no services, the left tile loses its background and texts and is made
            // non-clickable.
            mLlLeft.setBackgroundDrawable(null);
            mLlLeft.setClickable(false);
            mTvLeft.setText("");
            mTvLeftIntro.setText("");
        }

        // The right tile mirrors the left one but uses element 1, so it needs at least two
        // services. Any elements beyond the second are not shown by this holder.
        if (data.getExhibitionService().size() > 1) {
            Glide.with(context).load(data.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != data)
                        return;
                    Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                    mLLRight.setBackgroundDrawable(bitmapDrawable);
                    ColorFilterUtil.setViewColorFilter(mLLRight, data.getExhibitionService().get(1).getStatus());
                }
            });
            mLLRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int level = data.getExhibitionService().get(1).getLevel();
                    String url = data.getExhibitionService().get(1).getUrl();
                    int status = data.getExhibitionService().get(1).getStatus();
                    int type = data.getExhibitionService().get(1).getType();
                    String servicename = data.getExhibitionService().get(1).getServiceAuthenticationStr();
                    int serviceID = data.getExhibitionService().get(1).getServiceId();
                    OpenUrlUtil.mTitle = data.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, servicename, level, type, status, serviceID);


                }
            });
            mTvRight.setText(data.getExhibitionService().get(1).getServiceName());
            mTvRightIntro.setText(data.getExhibitionService().get(1).getIntro());
        } else {
            mLLRight.setBackgroundDrawable(null);
            mLLRight.setClickable(false);
            mTvRight.setText("");
            mTvRightIntro.setText("");
        }
    }
}
