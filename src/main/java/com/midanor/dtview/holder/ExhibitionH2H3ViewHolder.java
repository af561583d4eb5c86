/*
 * Binds the first five entries of a data bean's exhibition service list onto five fixed tiles: two
 * in an upper row and three in a lower row, each a LinearLayout with a name text and an intro
 * text. For each index that is present, initData starts a Glide bitmap load whose callback sets
 * the tile background and a status-based color filter. It also installs a click listener that
 * opens the entry's URL through OpenUrlUtil, and fills the two texts. A missing index gets an
 * emptied, non-clickable tile, and entries past index 4 are never shown. The superclass initData
 * runs first, and each image callback checks mBoundData against the bean it was started for.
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
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionH2H3ViewHolder extends BaseExhibitionViewHolder {

    /**
     * Each slot is a triple of container, name text and intro text; the H2 pair takes list indices
     * 0 and 1, and the H3 triple takes indices 2, 3 and 4.
     */
    private LinearLayout mLlH2Left;
    private TextView mTvH2LeftName;
    private TextView mTvH2LeftIntro;

    private LinearLayout mLlH2Right;
    private TextView mTvH2RightName;
    private TextView mTvH2RightIntro;

    private LinearLayout mLlH3Left;
    private TextView mTvH3LeftName;
    private TextView mTvH3LeftIntro;

    private LinearLayout mLlH3Center;
    private TextView mTvH3CenterName;
    private TextView mTvH3CenterIntro;

    private LinearLayout mLlH3Right;
    private TextView mTvH3RightName;
    private TextView mTvH3RightIntro;

    /**
     * Looks up all fifteen views once so initData can rebind without repeated findViewById calls;
     * the casts assume the layout declares these ids with these widget types.
     */
    public ExhibitionH2H3ViewHolder(View itemView) {
        super(itemView);
        mLlH2Left = (LinearLayout) itemView.findViewById(R.id.ll_h2_left);
        mTvH2LeftName = (TextView) itemView.findViewById(R.id.tv_h2_left);
        mTvH2LeftIntro = (TextView) itemView.findViewById(R.id.tv_h2_left_intro);

        mLlH2Right = (LinearLayout) itemView.findViewById(R.id.ll_h2_right);
        mTvH2RightName = (TextView) itemView.findViewById(R.id.tv_h2_right);
        mTvH2RightIntro = (TextView) itemView.findViewById(R.id.tv_h2_right_intro);

        mLlH3Left = (LinearLayout) itemView.findViewById(R.id.ll_h3_left);
        mTvH3LeftName = (TextView) itemView.findViewById(R.id.tv_h3_left);
        mTvH3LeftIntro = (TextView) itemView.findViewById(R.id.tv_h3_left_intro);

        mLlH3Center = (LinearLayout) itemView.findViewById(R.id.ll_h3_center);
        mTvH3CenterName = (TextView) itemView.findViewById(R.id.tv_h3_center);
        mTvH3CenterIntro = (TextView) itemView.findViewById(R.id.tv_h3_center_intro);

        mLlH3Right = (LinearLayout) itemView.findViewById(R.id.ll_h3_right);
        mTvH3RightName = (TextView) itemView.findViewById(R.id.tv_h3_right);
        mTvH3RightIntro = (TextView) itemView.findViewById(R.id.tv_h3_right_intro);
    }

    /**
     * Each slot is filled or cleared on its own by comparing the list size to its index. A list of
     * 3 fills H2 left, H2 right and H3 left, and clears H3 center and H3 right; an empty list runs
     * all five else branches.
     */
    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);

        // With a null list all five slots are blanked and the method returns.
        if (dataBean.getExhibitionService() == null) {
            clearSlot(mLlH2Left, mTvH2LeftName, mTvH2LeftIntro);
            clearSlot(mLlH2Right, mTvH2RightName, mTvH2RightIntro);
            clearSlot(mLlH3Left, mTvH3LeftName, mTvH3LeftIntro);
            clearSlot(mLlH3Center, mTvH3CenterName, mTvH3CenterIntro);
            clearSlot(mLlH3Right, mTvH3RightName, mTvH3RightIntro);
            return;
        }

        // The size check guards get(0), and the same size-against-index test repeats for every
        // later slot.
        if (dataBean.getExhibitionService().size() > 0) {
            // The bitmap arrives asynchronously, and because holders are recycled, this view may
            // be showing another bean by the time it lands.
            Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Drops the bitmap unless the holder's mBoundData is still this same dataBean,
                    // so a late load from an earlier bind can't paint over the current tile.
                    if (mBoundData != dataBean) return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH2Left.setBackgroundDrawable(drawable);
                    // The color filter depends on the entry's status and is applied only once the
                    // loaded image is in place as the background.
                    ColorFilterUtil.setViewColorFilter(mLlH2Left, dataBean.getExhibitionService().get(0).getStatus());
                }
            });

            // Setting a click listener also makes the view clickable again, which undoes a
            // setClickable(false) left by an earlier bind that had fewer entries.
            mLlH2Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every field is read from the list when the tap happens rather than at bind
                    // time, so the values reflect the list's contents at click time.
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String serviceUrl = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int mServiceType = dataBean.getExhibitionService().get(0).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(0).getServiceId();

                    // OpenUrlUtil.mTitle is a static field shared by all tiles, so it is
                    // overwritten on each tap and holds the name of the tile just tapped when
                    // openUrl runs.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();//记录title

                    OpenUrlUtil.openUrl(context, serviceUrl, serviceAuthenticationStr, level, mServiceType, status, serviceId);
                }
            });

            // Texts are set synchronously, so the name and intro appear before the background
            // image finishes loading.
            mTvH2LeftName.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvH2LeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
        } else {
            // With no entry for this slot, clearing the background and disabling clicks keeps a
            // recycled view from showing or opening the previous bean's service.
            mLlH2Left.setBackgroundDrawable(null);
            mLlH2Left.setClickable(false);

            mTvH2LeftName.setText("");
            // Texts are emptied rather than hidden, so the tile keeps its place in the row layout.
            mTvH2LeftIntro.setText("");
        }

        // Index 1 fills the upper row's right tile with the same steps used for index 0.
        if (dataBean.getExhibitionService().size() > 1) {
            Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Same staleness guard as the first tile, applied to index 1.
                    if (mBoundData != dataBean) return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH2Right.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH2Right, dataBean.getExhibitionService().get(1).getStatus());
                }
            });

            mLlH2Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level = dataBean.getExhibitionService().get(1).getLevel();
                    String serviceUrl = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int mServiceType = dataBean.getExhibitionService().get(1).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(1).getServiceId();

                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();//记录title


                    OpenUrlUtil.openUrl(context, serviceUrl, serviceAuthenticationStr, level, mServiceType, status, serviceId);
                }
            });

            mTvH2RightName.setText(dataBean.getExhibitionService().get(1).getServiceName());
            mTvH2RightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
        } else {
            mLlH2Right.setBackgroundDrawable(null);
            mLlH2Right.setClickable(false);

            mTvH2RightName.setText("");
            mTvH2RightIntro.setText("");
        }

        // Index 2 starts the lower row in its left tile, so a list of exactly two entries leaves
        // the whole lower row blank.
        if (dataBean.getExhibitionService().size() > 2) {
            Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean) return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Left.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Left, dataBean.getExhibitionService().get(2).getStatus());
                }
            });

            mLlH3Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level = dataBean.getExhibitionService().get(2).getLevel();
                    String serviceUrl = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int mServiceType = dataBean.getExhibitionService().get(2).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(2).getServiceId();

                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();//记录title

                    OpenUrlUtil.openUrl(context, serviceUrl, serviceAuthenticationStr, level, mServiceType, status, serviceId);
                }
            });

            mTvH3LeftName.setText(dataBean.getExhibitionService().get(2).getServiceName());
            mTvH3LeftIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
        } else {
            mLlH3Left.setBackgroundDrawable(null);
            mLlH3Left.setClickable(false);

            mTvH3LeftName.setText("");
            mTvH3LeftIntro.setText("");
        }

        // Index 3 goes to the middle tile of the lower row.
        if (dataBean.getExhibitionService().size() > 3) {
            Glide.with(context).load(dataBean.getExhibitionService().get(3).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean) return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Center.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Center, dataBean.getExhibitionService().get(3).getStatus());
                }
            });

            mLlH3Center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level = dataBean.getExhibitionService().get(3).getLevel();
                    String serviceUrl = dataBean.getExhibitionService().get(3).getUrl();
                    int status = dataBean.getExhibitionService().get(3).getStatus();
                    int mServiceType = dataBean.getExhibitionService().get(3).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(3).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(3).getServiceId();

                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();//记录title

                    OpenUrlUtil.openUrl(context, serviceUrl, serviceAuthenticationStr, level, mServiceType, status, serviceId);
                }
            });

            mTvH3CenterName.setText(dataBean.getExhibitionService().get(3).getServiceName());
            mTvH3CenterIntro.setText(dataBean.getExhibitionService().get(3).getIntro());
        } else {
            mLlH3Center.setBackgroundDrawable(null);
            mLlH3Center.setClickable(false);

            mTvH3CenterName.setText("");
            mTvH3CenterIntro.setText("");
        }

        // Index 4 is the last slot; in a list longer than five, the remaining entries are not
        // displayed.
        if (dataBean.getExhibitionService().size() > 4) {
            Glide.with(context).load(dataBean.getExhibitionService().get(4).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (mBoundData != dataBean) return;
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Right.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Right, dataBean.getExhibitionService().get(4).getStatus());
                }
            });

            mLlH3Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level = dataBean.getExhibitionService().get(4).getLevel();
                    String serviceUrl = dataBean.getExhibitionService().get(4).getUrl();
                    int status = dataBean.getExhibitionService().get(4).getStatus();
                    int mServiceType = dataBean.getExhibitionService().get(4).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(4).getServiceAuthenticationStr();
                    int serviceId = dataBean.getExhibitionService().get(4).getServiceId();

                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(4).getServiceName();//记录title

                    OpenUrlUtil.openUrl(context, serviceUrl, serviceAuthenticationStr, level, mServiceType, status, serviceId);
                }
            });

            mTvH3RightName.setText(dataBean.getExhibitionService().get(4).getServiceName());
            mTvH3RightIntro.setText(dataBean.getExhibitionService().get(4).getIntro());
        } else {
            // Clearing mirrors the other slots, so binding a shorter list after a longer one
            // leaves no stale right tile.
            mLlH3Right.setBackgroundDrawable(null);
            mLlH3Right.setClickable(false);

            mTvH3RightName.setText("");
            mTvH3RightIntro.setText("");
        }
    }
}
