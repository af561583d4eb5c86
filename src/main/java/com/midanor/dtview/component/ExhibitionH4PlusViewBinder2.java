/*
 * Binds an ExhibitionInfo to the dtview_exhibition_item_h4_plus2 layout through an
 * ExhibitionH4PlusViewHolder2. onCreateViewHolder records the inflation context and gives the
 * decoration flag to the new holder. onBindViewHolder passes the item and that context to
 * initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH4PlusViewBinder2 extends ItemViewBinder<ExhibitionInfo, ExhibitionH4PlusViewHolder2> {
    private boolean mIsShowDecoration;
    private Context mContext;

    @NonNull
    @Override
    protected ExhibitionH4PlusViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus2, parent, false);
        // Shared by all later binds; set before any bind because creation precedes binding.
        mContext = root.getContext();
        return new ExhibitionH4PlusViewHolder2(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH4PlusViewHolder2 holder, @NonNull ExhibitionInfo exhibitionInfo) {
        holder.initData(exhibitionInfo, mContext);
    }

    /**
     * Only holders created after this call see the new value.
     */
    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

}
