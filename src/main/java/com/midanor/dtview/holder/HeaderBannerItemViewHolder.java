/*
 * Page holder for the header banner carousel. createView inflates the page and keeps the context
 * and image view; updateView, called for each position, loads the banner image with Glide and sets
 * a tap handler that opens the banner's URL.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class HeaderBannerItemViewHolder implements BannerHolder<BannerInfo.DataBean> {

    private Context mContext;

    private ImageView ivBanner;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_header_banner_item, null);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final BannerInfo.DataBean data) {
        Glide.with(context).load(data.getImgUrl())
                .into(ivBanner);

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static OpenUrlUtil fields take the content title and are overwritten on
                // each tap just before openUrl, which uses the context saved in createView.
                OpenUrlUtil.mName = data.getContentTitle();
                OpenUrlUtil.mTitle = data.getContentTitle();
                OpenUrlUtil.openUrl(mContext, data.getUrl());
            }
        });

    }
}
