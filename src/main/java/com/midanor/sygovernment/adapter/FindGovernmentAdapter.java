/*
 * Shows a list of Exhibition entries as rows with an icon and a name, loading the icon image
 * through Glide. Tapping the icon opens the entry's URL through OpenUrlUtil, passing the entry's
 * auth level, type, status, token string and service id. The list is used as given by the caller,
 * and a null list shows no rows.
 */
package com.midanor.sygovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.sygovernment.R;

import java.util.List;

/**
 * Description :发现政务服务
 */

public class FindGovernmentAdapter extends RecyclerView.Adapter<FindGovernmentAdapter.ViewHolder> {

    /**
     * Shared with the caller and not copied; a null list makes getItemCount return 0.
     */
    private List<ExhibitionInfo.Exhibition> mList;
    private Context mContext;

    public FindGovernmentAdapter(List<ExhibitionInfo.Exhibition> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // but RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_find_government, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture it; each bind sets a new listener, replacing the
        // one a recycled holder had for its previous entry.
        final ExhibitionInfo.Exhibition dataBean = mList.get(position);
        holder.mTvServiceName.setText(dataBean.getServiceName());
        Glide.with(mContext).load(dataBean.getServiceImg()).into(holder.mIvServiceIcon);
        holder.mIvServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These fields are read when the icon is tapped, not when the row is bound, from
                // the entry captured above.
                final String title = dataBean.getServiceName();
                final String url = dataBean.getUrl();
                final int authType = dataBean.getLevel();
                final int unitType = dataBean.getType();
                final int status = dataBean.getStatus();
                final String accessToken = dataBean.getServiceAuthenticationStr();

                // The title is not an openUrl argument; it goes through the shared static field,
                // assigned just before the call.
                OpenUrlUtil.mTitle = title;
                OpenUrlUtil.openUrl(mContext,url,accessToken,authType,unitType,status,dataBean.getServiceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvServiceIcon;
        private TextView mTvServiceName;

        public ViewHolder(View view) {
            super(view);
            mIvServiceIcon = (ImageView) view.findViewById(R.id.iv_service_icon);
            mTvServiceName = (TextView) view.findViewById(R.id.tv_service_name);
        }
    }
}
