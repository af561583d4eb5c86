/*
 * Shows departments one per item in a RecyclerView, with each department's name and recommend
 * image. Tapping an item opens either the department's URL or the native details screen, depending
 * on its urlType. Binding replaces the click listener each time, so a recycled item always opens
 * the department it currently shows.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;

import java.util.List;

public class DepartmentCenterAdapter2 extends RecyclerView.Adapter<DepartmentCenterAdapter2.ViewHolder> {

    private Context mContext;
    private List<Department.DataBean> mData;

    public DepartmentCenterAdapter2(Context mContext, List<Department.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_department_center_banner_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener can capture this position's department.
        final Department.DataBean dataBean = mData.get(position);
        holder.tvDepartmentName.setText(dataBean.getName());
        Glide.with(mContext).load(dataBean.getRecommendImg()).into(holder.ivDepartmentIcon);
        // The whole item container is the tap target, not just the image or the name.
        holder.llDepartmentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlOrNative(dataBean);
            }
        });
    }

    /**
     * A urlType of 1 opens the URL through OpenUrlUtil. Any other value opens
     * DepartmentDetailsActivity through the router, passing the department id and, as pageId, the
     * URL field.
     */
    private void openUrlOrNative(Department.DataBean dataBean) {
        if (dataBean.getUrlType() == 1) {
            OpenUrlUtil.openUrl(mContext, dataBean.getUrl());
        } else {
            Routers.open(mContext, "router://DepartmentDetailsActivity?id=" + dataBean.getDepartmentId() + "&pageId=" + dataBean.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, though onBindViewHolder still expects a non-null list
        // whenever the count is above zero.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDepartmentIcon;
        private TextView tvDepartmentName;
        private LinearLayout llDepartmentItem;

        public ViewHolder(View itemView) {
            super(itemView);
            llDepartmentItem = (LinearLayout) itemView.findViewById(R.id.ll_department_center_item);
            ivDepartmentIcon = (ImageView) itemView.findViewById(R.id.iv_banner);
            tvDepartmentName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
