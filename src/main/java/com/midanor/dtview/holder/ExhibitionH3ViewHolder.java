/*
 * Binds one exhibition item into a row of three image tiles (left, center and right), filled from
 * elements 0, 1 and 2 of the exhibition service list. Each filled tile gets a Glide-loaded
 * background tinted by the service status, a click handler that forwards the service's url,
 * authentication string, level, type, status and id to OpenUrlUtil.openUrl, and its name and intro
 * texts. A tile whose index is past the end of the list is blanked instead. The constructor sizes
 * the row once, and initData runs the base binding before filling the tiles, checking late image
 * loads against the base-class mBoundData field.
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
 * 三栏布局
 */
public class ExhibitionH3ViewHolder extends BaseExhibitionViewHolder {

    /**
     * Row container, referenced only in the constructor to set the row's width and height.
     */
    private LinearLayout mLlItem;

    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;

    private LinearLayout mLlCenter;
    private TextView mTvCenterName;
    private TextView mTvCenterIntro;

    private LinearLayout mLLRight;
    private TextView mTvRight;
    private TextView mTvRightIntro;

    public ExhibitionH3ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) itemView.findViewById(R.id.tv_leftIntro);
        mLlCenter = (LinearLayout) itemView.findViewById(R.id.ll_center);
        mTvCenterName = (TextView) itemView.findViewById(R.id.tv_centerName);
        mTvCenterIntro = (TextView) itemView.findViewById(R.id.tv_centerIntro);
        mLLRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
        mTvRightIntro = (TextView) itemView.findViewById(R.id.tv_rightIntro);

        // The width is the screen width and the height is 0.4 times that, cast down to int, so a
        // 720-pixel-wide screen gives 720 by 288.
        mLlItem.setLayoutParams(new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4)));
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean data, final Context context) {
        super.initData(data, context);
        // For a null list, all three tiles are cleared through clearSlot and the method stops,
        // because every branch below calls size() on the list.
        if (data.getExhibitionService() == null) {
            clearSlot(mLlLeft, mTvLeft, mTvLeftIntro);
            clearSlot(mLlCenter, mTvCenterName, mTvCenterIntro);
            clearSlot(mLLRight, mTvRight, mTvRightIntro);
            return;
        }

        // The index-to-tile mapping is fixed: 0 is left, 1 is center and 2 is right. With a
        // two-item list, the left and center tiles are filled and the right tile is blanked.
        if (data.getExhibitionService().size() > 0) {
            Glide.with(context).load(data.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide delivers the bitmap later. If mBoundData no longer points at this data
                    // object, the image is discarded, so a slow load cannot overwrite a tile now
                    // showing other data.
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
                    // All values are fetched from element 0 on each tap rather than captured at
                    // bind time. servicename comes from getServiceAuthenticationStr, while the
                    // display name goes into mTitle.
                    int level = data.getExhibitionService().get(0).getLevel();
                    String url = data.getExhibitionService().get(0).getUrl();
                    int status = data.getExhibitionService().get(0).getStatus();
                    int type = data.getExhibitionService().get(0).getType();
                    String servicename = data.getExhibitionService().get(0).getServiceAuthenticationStr();
                    int serviceID = data.getExhibitionService().get(0).getServiceId();
                    // The static title is written right before openUrl is called, so it holds the
                    // name of whichever tile was tapped last.
                    OpenUrlUtil.mTitle = data.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, servicename, level, type, status, serviceID);

                }
            });
            mTvLeft.setText(data.getExhibitionService().get(0).getServiceName());
            mTvLeftIntro.setText(data.getExhibitionService().get(0).getIntro());
        } else {
            // With an empty list, the left tile gets no background, stops being clickable and
            // shows an empty name and intro.
            mLlLeft.setBackgroundDrawable(null);
            mLlLeft.setClickable(false);
            mTvLeft.setText("");
            mTvLeftIntro.setText("");
        }

        // The center tile uses element 1 and requires a list size of at least 2.
        if (data.getExhibitionService().size() > 1) {
            Glide.with(context).load(data.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != data)
                        return;
                    Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                    mLlCenter.setBackgroundDrawable(bitmapDrawable);
                    // The tint is chosen from element 1's status, the same element whose image was
                    // loaded for this tile.
                    ColorFilterUtil.setViewColorFilter(mLlCenter, data.getExhibitionService().get(1).getStatus());
                }
            });
            mLlCenter.setOnClickListener(new View.OnClickListener() {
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
            // The center name and intro are set right away. Only the background waits for the
            // image load.
            mTvCenterName.setText(data.getExhibitionService().get(1).getServiceName());
            mTvCenterIntro.setText(data.getExhibitionService().get(1).getIntro());
        } else {
            // With only one service, the center tile is emptied and made non-clickable, just as
            // the left tile's else branch does for an empty list.
            mLlCenter.setBackgroundDrawable(null);
            mLlCenter.setClickable(false);
            mTvCenterName.setText("");
            mTvCenterIntro.setText("");
        }

        // The right tile needs three or more services and reads element 2. A longer list still
        // shows only its first three entries in this row.
        if (data.getExhibitionService().size() > 2) {
            Glide.with(context).load(data.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != data)
                        return;
                    Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                    mLLRight.setBackgroundDrawable(bitmapDrawable);
                    ColorFilterUtil.setViewColorFilter(mLLRight, data.getExhibitionService().get(2).getStatus());
                }
            });
            mLLRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level = data.getExhibitionService().get(2).getLevel();
                    String url = data.getExhibitionService().get(2).getUrl();
                    int status = data.getExhibitionService().get(2).getStatus();
                    int type = data.getExhibitionService().get(2).getType();
                    String servicename = data.getExhibitionService().get(2).getServiceAuthenticationStr();
                    int serviceID = data.getExhibitionService().get(2).getServiceId();
                    OpenUrlUtil.mTitle = data.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, servicename, level, type, status, serviceID);
                }
            });
            mTvRight.setText(data.getExhibitionService().get(2).getServiceName());
            mTvRightIntro.setText(data.getExhibitionService().get(2).getIntro());
        } else {
            // Lists with at most two services leave the right tile blank and unclickable.
            mLLRight.setBackgroundDrawable(null);
            mLLRight.setClickable(false);
            mTvRight.setText("");
            mTvRightIntro.setText("");
        }
    }
}
