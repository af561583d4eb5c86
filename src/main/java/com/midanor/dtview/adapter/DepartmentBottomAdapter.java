/*
 * Shows a ranked list of departments, one row each, with the 1-based rank, name, icon, a star
 * rating and a visit count. The first three ranks get a badge style and the rest a plain style.
 * Tapping the access icon routes to either a web URL or the native department details screen,
 * depending on the department's URL type. Items are taken from the list passed to the constructor,
 * and a null list shows nothing.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;
import com.midanor.dtview.view.StarView;

import java.util.List;

public class DepartmentBottomAdapter extends RecyclerView.Adapter<DepartmentBottomAdapter.ViewHolder> {

    private Context mContext;
    private List<DepartmentInfo.DataBeanX.DataBean> mData;

    public DepartmentBottomAdapter(Context context, List<DepartmentInfo.DataBeanX.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_department_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DepartmentInfo.DataBeanX.DataBean dataBean = mData.get(position);
        int white = ContextCompat.getColor(mContext, R.color.white);
        int textAccess = ContextCompat.getColor(mContext, R.color.grey_999);
        // Positions 0 to 2 (ranks 1 to 3) get the badge background with white text. Both branches
        // set the background and the text colour, so a recycled row never keeps the style of the
        // rank it showed before.
        if (position <= 2) {
            holder.tvRank.setBackgroundResource(R.drawable.bg_rank_number);
            holder.tvRank.setTextColor(white);
        } else {
            holder.tvRank.setBackgroundColor(white);
            holder.tvRank.setTextColor(textAccess);
        }
        // Rank is the 0-based position plus one, so position 0 shows "1".
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvDepartmentName.setText(dataBean.getName());

        //优先使用返回的logo，否则使用默认的img图片
        Glide.with(mContext).load(TextUtils.isEmpty(dataBean.getLogo()) ? dataBean.getImg() : dataBean.getLogo()).placeholder(R.drawable.ic_department_icon).into(holder.ivDepartmentIcon);

        // A total score of 0 is handled apart from the rest, because the division below would
        // otherwise divide by zero.
        if (dataBean.getDepartAllScore() == 0) {
            holder.starView.setStar(0);
        } else {
            // Stars are current / (total / 5), which maps the current score onto a 0-to-5 scale.
            // Example: total 100 and current 80 gives 80 / 20 = 4 stars.
            float angleAll = dataBean.getDepartAllScore() / 5.0F;
            float angleCurrent = dataBean.getDepartCurrentScore();
            holder.starView.setStar(angleCurrent / angleAll);
        }
        // The visit count is the page view number with "次访问" appended.
        holder.tvAccessNum.setText(dataBean.getPageView() + "次访问");
        // Only the access icon responds to taps; the rest of the row has no listener.
        holder.ivAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlOrNative(dataBean);
            }
        });
    }

    /**
     * A urlType of 1 opens the department's URL directly. Any other value builds a router URI for
     * DepartmentDetailsActivity, passing the department id as id and the URL field as pageId.
     */
    private void openUrlOrNative(DepartmentInfo.DataBeanX.DataBean dataBean) {
        if (dataBean.getUrlType() == 1) {
            OpenUrlUtil.openUrl(mContext, dataBean.getUrl());
        } else {
            Routers.open(mContext, "router://DepartmentDetailsActivity?id=" + dataBean.getDepartmentId() + "&pageId=" + dataBean.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View line;
        private TextView tvRank;
        private ImageView ivDepartmentIcon;
        private TextView tvDepartmentName;
        private StarView starView;
        private TextView tvAccessNum;
        private ImageView ivAccess;

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            ivDepartmentIcon = (ImageView) itemView.findViewById(R.id.iv_department_icon);
            tvDepartmentName = (TextView) itemView.findViewById(R.id.tv_department_name);
            starView = (StarView) itemView.findViewById(R.id.starView);
            tvAccessNum = (TextView) itemView.findViewById(R.id.tv_access_num);
            ivAccess = (ImageView) itemView.findViewById(R.id.iv_access);
        }
    }
}
