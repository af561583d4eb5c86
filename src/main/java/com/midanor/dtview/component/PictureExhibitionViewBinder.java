/*
 * For each ServiceInfo.DataBean, shows a full-width image 80 dp tall with a 16 dp top margin,
 * built in code rather than inflated. The item's first exhibition service supplies the image,
 * which Glide loads. A click sets OpenUrlUtil's static title to that service's name, then passes
 * its url, authentication string, level, type, status and id to OpenUrlUtil.openUrl. Items with no
 * services show no image and have no click listener.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;

import me.drakeet.multitype.ItemViewBinder;

public class PictureExhibitionViewBinder extends ItemViewBinder<ServiceInfo.DataBean, PictureExhibitionViewBinder.PictureExhibitionViewHolder> {

    private Context mContext;

    /**
     * This context is used to create the view, for Glide requests and to open urls.
     * onCreateViewHolder uses it instead of the parent's context.
     */
    public PictureExhibitionViewBinder(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    protected PictureExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ImageView mImageView = new ImageView(mContext);
        // LinearLayout params sized with Tools.dp2px: full width, 80 dp tall and 16 dp above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(80));
        params.setMargins(0, Tools.dp2px(16), 0, 0);
        mImageView.setLayoutParams(params);
        // FIT_XY stretches the image to fill the 80 dp strip whatever its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new PictureExhibitionViewHolder(mImageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull PictureExhibitionViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Items without services clear the image and click listener from any earlier bind, then
        // return early.
        if (item.getExhibitionService() == null || item.getExhibitionService().isEmpty()) {
            holder.imageView.setOnClickListener(null);
            Glide.with(mContext).load((String) null).into(holder.imageView);
            return;
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are read from the first service when the image is tapped, not when it
                // is bound.
                int level = item.getExhibitionService().get(0).getLevel();
                String url = item.getExhibitionService().get(0).getUrl();
                int status = item.getExhibitionService().get(0).getStatus();
                int type = item.getExhibitionService().get(0).getType();
                String serviceAuthenticationStr = item.getExhibitionService().get(0).getServiceAuthenticationStr();
                int serviceId = item.getExhibitionService().get(0).getServiceId();
                // The title goes to openUrl through a static field on OpenUrlUtil, so it is set
                // just before the call.
                OpenUrlUtil.mTitle = item.getExhibitionService().get(0).getServiceName();
                OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, type, status, serviceId);
            }
        });

        // Only the first service's image is shown, even when the list holds more.
        Glide.with(mContext).load(item.getExhibitionService().get(0).getServiceImg()).into(holder.imageView);

    }

    class PictureExhibitionViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        PictureExhibitionViewHolder(View itemView) {
            super(itemView);
            // The item view is the ImageView built in onCreateViewHolder, so it is cast directly.
            imageView = (ImageView) itemView;
        }
    }
}
