/*
 * Binds one row of a service list into three image tiles: a left tile and two stacked right tiles,
 * filled from items 0, 1 and 2 of the bean's exhibition-service list. The constructor looks up the
 * views once and sizes the row from the screen width. Each initData call first runs the base
 * binding, then fills or empties each tile by list size. Tile images load asynchronously through
 * Glide and are applied only if the holder is still bound to the same bean. Clicks hand the tapped
 * item's fields to OpenUrlUtil.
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

public class ExhibitionV1V2ViewHolder extends BaseExhibitionViewHolder {
    /**
     * Each tile is a LinearLayout whose background shows the service image, holding a name
     * TextView and an intro TextView; left, upper-right and lower-right map to list indexes 0, 1
     * and 2.
     */
    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;
    private LinearLayout mLlUpperRight;
    private TextView mTvUpperRight;
    private TextView mTvUpperRightIntro;
    private LinearLayout mLlLowerRight;
    private TextView mTvLowerRight;
    private TextView mTvLowerRightIntro;
    /**
     * Root row of the item; its size is fixed once in the constructor rather than on each bind.
     */
    private LinearLayout mLlItem;

    public ExhibitionV1V2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) itemView.findViewById(R.id.tv_leftIntro);
        mLlUpperRight = (LinearLayout) itemView.findViewById(R.id.ll_upperRight);
        mTvUpperRight = (TextView) itemView.findViewById(R.id.tv_upperRight);
        mTvUpperRightIntro = (TextView) itemView.findViewById(R.id.tv_upperRightIntro);
        mLlLowerRight = (LinearLayout) itemView.findViewById(R.id.ll_lowerRight);
        mTvLowerRight = (TextView) itemView.findViewById(R.id.tv_lowerRight);
        mTvLowerRightIntro = (TextView) itemView.findViewById(R.id.tv_lowerRightIntro);
        // The row fills the screen width and is 40% as tall, truncated to int; on a
        // 1080-pixel-wide screen that gives 1080 by 432.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4));
        mLlItem.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        // The base binding runs before the null check, so it still applies when the early return
        // below skips the tiles.
        super.initData(dataBean, context);
        // A null list clears the tiles right after the base binding and returns.
        if (null == dataBean.getExhibitionService()) {
            clearSlot(mLlLeft, mTvLeft, mTvLeftIntro);
            clearSlot(mLlUpperRight, mTvUpperRight, mTvUpperRightIntro);
            clearSlot(mLlLowerRight, mTvLowerRight, mTvLowerRightIntro);
            return;
        }
        // Each tile is filled only if the list reaches its index. A two-item list fills the left
        // and upper-right tiles and takes the else branch for the lower-right one.
        if (dataBean.getExhibitionService().size() > 0) {
            Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The image arrives after an async load, and by then a recycled holder may
                    // show a different bean. The identity check drops a bitmap meant for an
                    // earlier bind, so it cannot overwrite the current tile.
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    mLlLeft.setBackgroundDrawable(bitmapDrawable);
                    // The filter is applied after the background is set, with a strength or tint
                    // chosen from the item's status.
                    ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                }
            });
            mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            // The listener reads the item's fields from the bean when the tile is tapped, not when
            // it is bound, so it sees the list as it is at click time.
            mLlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int type = dataBean.getExhibitionService().get(0).getType();
                    String auth = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    int id = dataBean.getExhibitionService().get(0).getServiceId();
                    // The title is passed through a static field rather than as an argument, so it
                    // must be set before openUrl runs. It is shared by all tiles and holders, so
                    // the last tap decides it.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, auth, level, type, status, id);
                }
            });
        } else {
            // Too few items for this tile: the image and texts are cleared and taps are turned
            // off, so a recycled row shows no leftover content from an earlier bean.
            mLlLeft.setBackgroundDrawable(null);
            mLlLeft.setClickable(false);
            mTvLeft.setText("");
            mTvLeftIntro.setText("");
        }

        // Same steps as the left tile, for index 1 and the upper-right tile.
        if (dataBean.getExhibitionService().size() > 1) {
            Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    mLlUpperRight.setBackgroundDrawable(bitmapDrawable);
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
                    String auth = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    int id = dataBean.getExhibitionService().get(1).getServiceId();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, auth, level, type, status, id);
                }
            });
        } else {
            mLlUpperRight.setBackgroundDrawable(null);
            mLlUpperRight.setClickable(false);
            mTvUpperRight.setText("");
            mTvUpperRightIntro.setText("");
        }

        // Same steps for index 2 and the lower-right tile, except for the name handling below.
        if (dataBean.getExhibitionService().size() > 2) {
            Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean)
                        return;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    mLlLowerRight.setBackgroundDrawable(bitmapDrawable);
                    ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(2).getStatus());
                }
            });
            // Only this tile checks for a null name. If the name is null, the text view is cleared.
            if (dataBean.getExhibitionService().get(2).getServiceName() != null) {
                mTvLowerRight.setText(dataBean.getExhibitionService().get(2).getServiceName());
            } else {
                mTvLowerRight.setText("");
            }
            // Unlike the name above, the intro is passed to setText without a null check.
            mTvLowerRightIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
            mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(2).getLevel();
                    String url = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int type = dataBean.getExhibitionService().get(2).getType();
                    String auth = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    int id = dataBean.getExhibitionService().get(2).getServiceId();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, auth, level, type, status, id);
                }
            });
        } else {
            // Empty lower-right slot, cleared the same way as the other two tiles.
            mLlLowerRight.setBackgroundDrawable(null);
            mLlLowerRight.setClickable(false);
            mTvLowerRight.setText("");
            mTvLowerRightIntro.setText("");
        }
    }
}
