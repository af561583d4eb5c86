/*
 * Shows a department's services, each with a name and an image tinted by service status, and
 * tapping one opens it through OpenUrlUtil. The item count is rounded up to an even number. Any
 * padding position is bound as a blank, unclickable cell, and onBindViewHolder clears everything a
 * recycled holder might carry over.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;

import java.util.List;

public class DetailsBottomAdapter extends RecyclerView.Adapter<DetailsBottomAdapter.ViewHolder> {
    private List<DepartmentDetails.DataBeanX.DataBean> mData;
    private Context mContext;

    public DetailsBottomAdapter(List<DepartmentDetails.DataBeanX.DataBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_sy_v1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions past the data exist only as padding from getItemCount, so they are cleared
        // of anything left by a recycled holder.
        if (position >= mData.size()) {
            holder.tvService.setText(null);
            holder.ivService.clearColorFilter();
            holder.ivService.setImageDrawable(null);
            holder.rlService.setOnClickListener(null);
            return;
        }
        final DepartmentDetails.DataBeanX.DataBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());

        // The colour filter is set from the service status on every bind, and the padding branch
        // clears it, so a cell never keeps a previous service's tint.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static name and title fields are shared by all callers; they are set just
                // before openUrl so they hold this service's name when the call runs.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                // No authentication string is passed here (null), unlike the exhibition adapters,
                // which pass the bean's own.
                OpenUrlUtil.openUrl(mContext, info.getUrl(), null, info.getLevel(), info.getType(), info.getStatus(), info.getServiceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly. An odd count gets one
        // extra slot. Example: 5 services give 6 items, and position 5 becomes the blank cell.
        if (mData.size() % 2 == 0) {
            return mData.size();
        } else {
            return mData.size() + 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        TextView tvInfo;
        RelativeLayout rlService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            tvService = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_item_info);
            rlService = (RelativeLayout) itemView.findViewById(R.id.rl_service);
            // The shared item layout's info line is hidden for every service, and the title gets
            // 10dp of top padding.
            tvInfo.setVisibility(View.GONE);
            tvService.setPadding(0, Tools.dp2px(10), 0, 0);
        }
    }
}
