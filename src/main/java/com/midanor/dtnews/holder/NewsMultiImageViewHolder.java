/*
 * Adds three pictures to the shared news row, loading the item's first, second and third pictures
 * into three image views. Loads go through the RequestManager passed to the constructor rather
 * than a Glide instance built from the bind context, so their lifecycle follows whoever created
 * that manager.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

public class NewsMultiImageViewHolder extends BaseNewsViewHolder  {
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private RequestManager mRequestManager;

    public NewsMultiImageViewHolder(View itemView, RequestManager requestManager) {
        super(itemView);
        mRequestManager = requestManager;
        mIv1 = (ImageView) itemView.findViewById(R.id.iv_1);
        mIv2 = (ImageView) itemView.findViewById(R.id.iv_2);
        mIv3 = (ImageView) itemView.findViewById(R.id.iv_3);
    }

    @Override
    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        // The base bind runs first, so the title, counts and click handler are set before the
        // picture loads start.
        super.initData(dataBean, context);
        mRequestManager.load(dataBean.getPic1()).into(mIv1);
        mRequestManager.load(dataBean.getPic2()).into(mIv2);
        mRequestManager.load(dataBean.getPic3()).into(mIv3);
    }
}
