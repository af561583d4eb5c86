/*
 * Binds an ExhibitionInfo to the dtview_exhibition_item_h4_plus2 layout, the same layout
 * ExhibitionH4PlusViewBinder2 uses, but through an ExhibitionHorizontalViewHolder. The decoration
 * flag reaches the holder at creation. The stored inflation context reaches initData on every
 * bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionHorizontalViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionHorizontalViewBinder extends ItemViewBinder<ExhibitionInfo, ExhibitionHorizontalViewHolder> {
    private boolean mIsShowDecoration;
    private Context mContext;

    @NonNull
    @Override
    protected ExhibitionHorizontalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus2, parent, false);
        // Context of the latest inflate, handed to initData for each bind.
        mContext = root.getContext();
        return new ExhibitionHorizontalViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionHorizontalViewHolder holder, @NonNull ExhibitionInfo exhibitionInfo) {
        holder.initData(exhibitionInfo, mContext);
    }

    /**
     * Read in onCreateViewHolder, so set it before the list creates holders.
     */
    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

}
