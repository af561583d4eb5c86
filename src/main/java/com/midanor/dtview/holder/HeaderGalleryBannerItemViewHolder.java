/*
 * Variant of the header banner page with a second image view for a placeholder. updateView chooses
 * between the two views by comparing the image URL with a marker string, then loads the banner
 * image and sets a tap handler that opens the banner's URL. The views found in createView are
 * reused on every updateView call, so both visibility states are set each time.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;
import com.midanor.dtview.utils.GlideRoundTransform;

public class HeaderGalleryBannerItemViewHolder implements BannerHolder<BannerInfo.DataBean> {

    private Context mContext;

    private ImageView ivBanner;
    private ImageView ivEmptyBanner;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_header_banner_item, null);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        ivEmptyBanner = (ImageView) view.findViewById(R.id.iv_empty_banner);
        return view;
    }

    @Override
    public void updateView(final Context context, int position, final BannerInfo.DataBean data) {
        // A URL equal to "空banner" shows the bundled default image instead. A null URL throws
        // NullPointerException here, before any view changes.
        if (data.getImgUrl().equals("空banner")) {
            ivEmptyBanner.setVisibility(View.VISIBLE);
            ivBanner.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.drawable.ic_default_banner)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)})
                    .into(ivEmptyBanner);
        } else {
            ivEmptyBanner.setVisibility(View.GONE);
            ivBanner.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so for the marker value a load is still issued into ivBanner
        // while it is hidden.
        Glide.with(context)
                .load(data.getImgUrl())
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)})
                .into(ivBanner);

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = data.getContentTitle();
                OpenUrlUtil.mTitle = data.getContentTitle();
                OpenUrlUtil.openUrl(mContext, data.getUrl());
            }
        });

    }
}
