/*
 * Adds one picture to the shared news row: after the base bind sets text, counts and click
 * handling, it loads the item's first picture through Glide bound to the given context, showing a
 * placeholder drawable until the image arrives.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

public class NewsImagesViewHolder extends BaseNewsViewHolder  {
    private ImageView mIvNewsPic;


    public NewsImagesViewHolder(View itemView) {
        super(itemView);
        mIvNewsPic = (ImageView) itemView.findViewById(R.id.iv_news_pic);
    }

    @Override
    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        Glide.with(context).load(dataBean.getPic1()).placeholder(R.drawable.dtnews_temp_pic).into(mIvNewsPic);
    }
}
