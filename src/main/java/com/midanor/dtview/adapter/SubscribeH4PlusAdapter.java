/*
 * Shows up to eight subscribed services as icon-and-name tiles. Each bind sets the name, the
 * optional shared text color, a color filter chosen by the service status and the icon loaded with
 * Glide. Tapping a tile sets OpenUrlUtil's static name and title and opens the service URL with
 * its authentication string, level, type, status and id; a long press is handed to an optional
 * listener.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeH4PlusViewHolder;

import java.util.List;

public class SubscribeH4PlusAdapter extends RecyclerView.Adapter<SubscribeH4PlusAdapter.ViewHolder> {

    private List<SubscribeExhibitionInfo.DataBean> mData;
    private Context mContext;
    /**
     * Optional; a long press with no listener is still consumed.
     */
    private OnSubscribeLongClick mOnSubscribeLongClick;
    private SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    /**
     * Color string applied to every tile's name when non-empty; left unset, the layout's color
     * stays.
     */
    private String mSubscribeTextColor;
    private String mMoreIconUrl;
    private String mMoreName;

    public SubscribeH4PlusAdapter(List<SubscribeExhibitionInfo.DataBean> data,Context context){

        mData = data;
        mContext = context;
    }

    public void setOnSubscribeLongClick(OnSubscribeLongClick onSubscribeLongClick){
        mOnSubscribeLongClick = onSubscribeLongClick;
    }

    public void setOnExhibitionHeaderClickListener(SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener){
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setSubscribeTextColor(String subscribeTextColor) {
        mSubscribeTextColor = subscribeTextColor;
    }

    public void setMoreIconUrl(String moreIconUrl) {
        mMoreIconUrl = moreIconUrl;
    }

    public void setMoreName(String moreName) {
        mMoreName = moreName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_subscribe_h4_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubscribeExhibitionInfo.DataBean dataBean = mData.get(position);
        holder.tvService.setText(dataBean.getServiceName());
        // The text color is set only when configured, so it stays identical across recycled tiles.
        if (!Tools.isEmpty(mSubscribeTextColor)){
            holder.tvService.setTextColor(Color.parseColor(mSubscribeTextColor));
        }
        // The filter depends on the service status and is applied before the icon loads into the
        // same view.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, dataBean.getStatus());
        Glide.with(mContext)
                .load(dataBean.getServiceImg())
                .into(holder.ivService);
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static name and title are set before openUrl is called.
                OpenUrlUtil.mName = dataBean.getServiceName();
                OpenUrlUtil.mTitle = dataBean.getServiceName();
                OpenUrlUtil.openUrl(mContext, dataBean.getUrl(), dataBean.getServiceAuthenticationStr(), dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getServiceId());
            }
        });

        holder.llService.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnSubscribeLongClick != null){
                    mOnSubscribeLongClick.onSubscribeLongClick(v);
                }
                // Returning true consumes the long press, so the tap listener does not fire after
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at eight, e.g. a list of 12 shows 8 tiles and a list of 5 shows 5; a null
        // list shows none.
        return mData == null ? 0 : mData.size() <= 8 ? mData.size() : 8;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivService;
        TextView tvService;
        LinearLayout llService;

        ViewHolder(View itemView) {
            super(itemView);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
            llService = (LinearLayout) itemView.findViewById(R.id.ll_service);

        }
    }

    /**
     * Callback for a long press on any tile, receiving the pressed view.
     */
    public interface OnSubscribeLongClick{
        void onSubscribeLongClick(View view);
    }
}
