/*
 * Shows a list of exhibition services as setting-style rows, each with a Glide-loaded icon on the
 * left, the service name, and a fixed arrow on the right. The ViewHolder sets layout, visibility
 * and text size once when a row is created, so binding only fills in content and the click
 * handler. Tapping a row writes the service name into OpenUrlUtil's static name and title fields,
 * then calls OpenUrlUtil.openUrl with the bean's URL, authentication string, level, type, status
 * and id.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class AllAppH6Adapter extends RecyclerView.Adapter<AllAppH6Adapter.ViewHolder> {

    /**
     * Item source read on every bind; a null list yields zero items rather than an exception.
     */
    List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;
    private LayoutInflater inflater;

    public AllAppH6Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> mData, Context mContext) {
        this.mContext = mContext;
        this.mData = mData;
        // Built once from the constructor's context and reused for every row inflated by this
        // adapter.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public AllAppH6Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dtview_common_setting_item, parent, false);
        AllAppH6Adapter.ViewHolder holder = new AllAppH6Adapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AllAppH6Adapter.ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);
        //初始化数据
        Glide.with(mContext)
                .load(bean.getServiceImg())
                .into(holder.mIvLeft);
        holder.mTvLeft.setText(bean.getServiceName());

        holder.mTvLeft.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
        // Tags the row view with the service name so code holding only the view can tell which
        // service it shows.
        holder.itemView.setTag(bean.getServiceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are static fields, so every caller shares them; they are assigned just
                // before openUrl so that they hold this row's name when the call runs.
                OpenUrlUtil.mName = bean.getServiceName();
                OpenUrlUtil.mTitle = bean.getServiceName();
                OpenUrlUtil.openUrl(mContext, bean.getUrl(), bean.getServiceAuthenticationStr(), bean.getLevel(), bean.getType(), bean.getStatus(), bean.getServiceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLeft;
        TextView mTvLeft;

        ImageView mIvRight;
        TextView mTvRight;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLeft = itemView.findViewById(R.id.iv_left);
            mTvLeft = itemView.findViewById(R.id.tv_left);
            mIvRight = itemView.findViewById(R.id.iv_right);
            mTvRight = itemView.findViewById(R.id.tv_right);
            // A width of 0 with weight 1 makes the name take all horizontal space left in the
            // LinearLayout row, 9dp in from the icon, which pushes the arrow to the right edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Tools.dp2px(9), 0, 0, 0);
            params.weight = 1;
            mTvLeft.setLayoutParams(params);

            mIvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setVisibility(View.VISIBLE);

            mIvRight.setVisibility(View.VISIBLE);
            // Only the arrow image is used on the right; the right-hand text stays hidden for
            // every row.
            mTvRight.setVisibility(View.GONE);
            mIvRight.setImageResource(R.drawable.ic_common_setting_right);
            // The float overload of setTextSize uses sp units, so the name scales with the user's
            // font setting.
            mTvLeft.setTextSize(16);
        }
    }
}
