/*
 * Binds a list of FeatureInfo items to RecyclerView rows, each showing the item's image and name,
 * and reports a tapped row's item through its OnFeatureClick. BottomDialog creates the adapter
 * with the feature list and itself as the listener, so taps travel back into the dialog.
 */
package com.midanor.dthybridlib.bottom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dthybridlib.R;

import java.util.List;

public class BottomDialogAdapter extends RecyclerView.Adapter<BottomDialogAdapter.BottomDialogViewHolder> {

    private List<FeatureInfo> mFeatureList;
    private OnFeatureClick mOnFeatureClick;

    private Context mContext;

    public BottomDialogAdapter(List<FeatureInfo> featureList, OnFeatureClick onFeatureClick) {
        mFeatureList = featureList;
        mOnFeatureClick = onFeatureClick;
    }

    @Override
    public BottomDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dthybrid_item_feature, parent, false);
        return new BottomDialogViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BottomDialogViewHolder holder, int position) {
        // The listener captures this item at bind time, so a row reports a changed item only after
        // it is bound again.
        final FeatureInfo featureInfo = mFeatureList.get(holder.getAdapterPosition());
        holder.ivFeature.setImageResource(featureInfo.getImgResId());
        holder.tvFeature.setText(featureInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the tap is ignored.
                if (mOnFeatureClick != null) {
                    mOnFeatureClick.onFeatureClickListener(featureInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and get is never called on it.
        return mFeatureList == null ? 0 : mFeatureList.size();
    }

    /**
     * Holds the row's text and image views, looked up once per inflated row and reused on every
     * bind.
     */
    static class BottomDialogViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFeature;
        private ImageView ivFeature;

        BottomDialogViewHolder(View itemView) {
            super(itemView);
            tvFeature = (TextView) itemView.findViewById(R.id.tv_feature);
            ivFeature = (ImageView) itemView.findViewById(R.id.iv_feature);
        }
    }

    public interface OnFeatureClick {
        void onFeatureClickListener(FeatureInfo featureInfo);
    }
}
