/*
 * Lays out subscribed services in a grid of fixed-size tiles and pads the list with placeholder
 * tiles. The count is 0 for an empty list, at least 10 otherwise, and rounded so that at least one
 * slot past the real items exists. Positions holding real items show the service icon and name and
 * open the service on tap; the remaining positions show only a placeholder whose tap goes to the
 * header click listener, so that listener has to be set before placeholders are bound and tapped.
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
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;

import java.util.List;

public class SubscribeV2PlusAdapter extends RecyclerView.Adapter<SubscribeV2PlusAdapter.ViewHolder> {

    private List<SubscribeExhibitionInfo.DataBean> mData;
    private Context mContext;
    /**
     * One LayoutParams instance built in the constructor and shared by every tile.
     */
    private LinearLayout.LayoutParams layoutParams;
    private SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener;


    public SubscribeV2PlusAdapter(List<SubscribeExhibitionInfo.DataBean> data,Context context){

        mData = data;
        mContext = context;
        // Tile width is two ninths of the screen width and height three pixels less, e.g. 1080 px
        // gives a 240 by 237 tile.
        int width = (mContext.getResources().getDisplayMetrics().widthPixels) * 2 / 9 ;
        layoutParams = new LinearLayout.LayoutParams(width, width - 3);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_subscribe_v1_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Applied on every bind so each tile, new or recycled, has the same size.
        holder.llService.setLayoutParams(layoutParams);
        // Positions past the real items are placeholder slots added by getItemCount.
        if (position + 1 > mData.size()){
            holder.ivService.setVisibility(View.GONE);
            holder.tvService.setVisibility(View.GONE);
            holder.ivPlaceholder.setVisibility(View.VISIBLE);
            // Clears the tile click left from a previous real item, so a placeholder does not open
            // an old service.
            holder.llService.setOnClickListener(null);
            holder.ivPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the header click listener without a null check.
                    onExhibitionHeaderClickListener.onExhibitionHeaderClick(v);
                }
            });
            return;
        }else {
            holder.ivService.setVisibility(View.VISIBLE);
            holder.tvService.setVisibility(View.VISIBLE);
            holder.ivPlaceholder.setVisibility(View.GONE);
        }
        // Real items show icon and name again in case this holder last showed a placeholder.
        final SubscribeExhibitionInfo.DataBean dataBean = mData.get(position);
        holder.tvService.setText(dataBean.getServiceName());
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, dataBean.getStatus());
        Glide.with(mContext)
                .load(dataBean.getServiceImg())
                .into(holder.ivService);
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = dataBean.getServiceName();
                OpenUrlUtil.mTitle = dataBean.getServiceName();
                OpenUrlUtil.openUrl(mContext, dataBean.getUrl(), dataBean.getServiceAuthenticationStr(), dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getServiceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty or null list produces no tiles, not even placeholders.
        if (mData == null || mData.size() == 0){
            return 0;
        }else {
            // Fewer than ten items are padded to ten, e.g. 4 items give 6 placeholders.
            if (mData.size() < 10){
                return 10;
            }else {
                // From ten items up, an even size gets two extra slots and an odd one gets one,
                // e.g. 10 gives 12 and 11 gives 12, so the total is always even and always has at
                // least one placeholder.
                if (isEvenNumber(mData.size())){
                    return mData.size() + 2;
                }else {
                    return mData.size() + 1;
                }
            }
        }
    }

    private boolean isEvenNumber(int number){
        if (number % 2 == 0){
            return true;
        }else {
            return false;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivService;
        TextView tvService;
        LinearLayout llService;
        ImageView ivPlaceholder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
            llService = (LinearLayout) itemView.findViewById(R.id.ll_service);
            ivPlaceholder = (ImageView) itemView.findViewById(R.id.iv_placeholder);

        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener){
        this.onExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }
}
