/*
 * Binds a row of up to four service tiles, placed upper-left, upper-right, lower-left and
 * lower-right, from entries 0 to 3 of the bean's exhibition service list in that order. The
 * constructor looks up each tile's container and its two text views once, and fixes the row's
 * height from the screen width. initData then fills each tile that has an entry and starts an
 * asynchronous Glide bitmap load for its background; it blanks each tile that has no entry.
 * Background callbacks and click handlers keep a reference to the bean they were bound with, and
 * clicks pass the entry's fields to OpenUrlUtil.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class ExhibitionV2V2ViewHolder extends BaseExhibitionViewHolder {

    /**
     * Outer container whose size is set in the constructor; the four tile containers below receive
     * the backgrounds, colour filters and click listeners.
     */
    private LinearLayout mLlItem;
    private LinearLayout mLlUpperLeft;
    private TextView mTvUpperLeft;
    private TextView mTvUpperLeftIntro;
    private LinearLayout mLlLowerLeft;
    private TextView mTvLowerLeft;
    private TextView mTvLowerLeftIntro;
    private LinearLayout mLlUpperRight;
    private TextView mTvUpperRight;
    private TextView mTvUpperRightIntro;
    private LinearLayout mLlLowerRight;
    private TextView mTvLowerRight;
    private TextView mTvLowerRightIntro;

    public ExhibitionV2V2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        mLlUpperLeft = (LinearLayout) itemView.findViewById(R.id.ll_upperLeft);
        mTvUpperLeft = (TextView) itemView.findViewById(R.id.tv_upperLeft);
        mTvUpperLeftIntro = (TextView) itemView.findViewById(R.id.tv_tv_upperLeftIntro);
        mLlLowerLeft = (LinearLayout) itemView.findViewById(R.id.ll_lowerLeft);
        mTvLowerLeft = (TextView) itemView.findViewById(R.id.tv_lowerLeft);
        mTvLowerLeftIntro = (TextView) itemView.findViewById(R.id.tv_lowerLeftIntro);
        mLlUpperRight = (LinearLayout) itemView.findViewById(R.id.ll_upperRight);
        mTvUpperRight = (TextView) itemView.findViewById(R.id.tv_upperRight);
        mTvUpperRightIntro = (TextView) itemView.findViewById(R.id.tv_upperRightIntro);
        mLlLowerRight = (LinearLayout) itemView.findViewById(R.id.ll_lowerRight);
        mTvLowerRight = (TextView) itemView.findViewById(R.id.tv_lowerRight);
        mTvLowerRightIntro = (TextView) itemView.findViewById(R.id.tv_lowerRightIntro);

        // Height is 40% of the screen width, truncated to int: on a 1080-pixel-wide screen the row
        // is 1080 by 432. These params replace whatever the layout declared for the container.
        mLlItem.setLayoutParams(new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4)));
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        // With a null list, every tile is cleared of what it showed in its previous binding.
        if (dataBean.getExhibitionService() == null) {
            clearSlot(mLlUpperLeft, mTvUpperLeft, mTvUpperLeftIntro);
            clearSlot(mLlUpperRight, mTvUpperRight, mTvUpperRightIntro);
            clearSlot(mLlLowerLeft, mTvLowerLeft, mTvLowerLeftIntro);
            clearSlot(mLlLowerRight, mTvLowerRight, mTvLowerRightIntro);
            return;
        }
        //左上
        if (dataBean.getExhibitionService().size() > 0) {
            // The load is asynchronous and a new anonymous target is created on each bind, so a
            // load started for an earlier bind of this holder can still finish later; the check
            // inside the callback handles that case.
            Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Drops the bitmap when mBoundData no longer refers to the bean this bind was
                    // given, so a slow image cannot land on a row that has since been rebound. The
                    // comparison is by reference, not by equality.
                    if (mBoundData != dataBean)
                        return;
                    // The colour filter is applied only after the bitmap is in place, and it uses
                    // the entry's status as read from the bean at that moment.
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlUpperLeft.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlUpperLeft, dataBean.getExhibitionService().get(0).getStatus());
                }
            });
            // Texts are set at once, so they appear before the background image arrives.
            mTvUpperLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvUpperLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            // Setting a listener also makes the view clickable again, which undoes
            // setClickable(false) from an earlier bind that left this tile empty.
            mLlUpperLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each field is read from the bean at click time rather than captured at bind
                    // time, so the click opens whatever the list holds when the tap happens.
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int type = dataBean.getExhibitionService().get(0).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(0).getServiceId();
                    // OpenUrlUtil.mTitle is a static field shared across holders; each click
                    // overwrites it with this tile's service name just before openUrl.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, serviceId);
                }
            });
        } else {
            // Blanks the tile: no background, empty texts, and taps no longer trigger the listener
            // left over from an earlier bind.
            mLlUpperLeft.setBackgroundDrawable(null);
            mLlUpperLeft.setClickable(false);
            mTvUpperLeft.setText("");
            mTvUpperLeftIntro.setText("");
        }
        //右上
        if (dataBean.getExhibitionService().size() > 1) {
            Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlUpperRight.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlUpperRight, dataBean.getExhibitionService().get(1).getStatus());
                }
            });
            mTvUpperRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
            mTvUpperRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            mLlUpperRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(1).getLevel();
                    String url = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int type = dataBean.getExhibitionService().get(1).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(1).getServiceId();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, serviceId);
                }
            });
        } else {
            // Reached when the list holds one entry or none.
            mLlUpperRight.setBackgroundDrawable(null);
            mLlUpperRight.setClickable(false);
            mTvUpperRight.setText("");
            mTvUpperRightIntro.setText("");
        }
        //左下
        if (dataBean.getExhibitionService().size() > 2) {
            Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlLowerLeft.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlLowerLeft, dataBean.getExhibitionService().get(2).getStatus());
                }
            });
            mTvLowerLeft.setText(dataBean.getExhibitionService().get(2).getServiceName());
            mTvLowerLeftIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
            mLlLowerLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(2).getLevel();
                    String url = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int type = dataBean.getExhibitionService().get(2).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(2).getServiceId();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, serviceId);
                }
            });
        } else {
            // Reached for lists of at most two entries.
            mLlLowerLeft.setBackgroundDrawable(null);
            mLlLowerLeft.setClickable(false);
            mTvLowerLeft.setText("");
            mTvLowerLeftIntro.setText("");
        }
        //右下
        if (dataBean.getExhibitionService().size() > 3) {
            Glide.with(context).load(dataBean.getExhibitionService().get(3).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlLowerRight.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(3).getStatus());
                }
            });
            mTvLowerRight.setText(dataBean.getExhibitionService().get(3).getServiceName());
            mTvLowerRightIntro.setText(dataBean.getExhibitionService().get(3).getIntro());
            // As with the other tiles, each value is fetched at index 3 when the tap happens.
            mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(3).getLevel();
                    String url = dataBean.getExhibitionService().get(3).getUrl();
                    int status = dataBean.getExhibitionService().get(3).getStatus();
                    int type = dataBean.getExhibitionService().get(3).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(3).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(3).getServiceId();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, serviceId);

                }
            });
        } else {
            // Reached for lists of at most three entries; this is the only tile blanked when
            // exactly three are given.
            mLlLowerRight.setBackgroundDrawable(null);
            mLlLowerRight.setClickable(false);
            mTvLowerRight.setText("");
            mTvLowerRightIntro.setText("");
        }
    }
}
