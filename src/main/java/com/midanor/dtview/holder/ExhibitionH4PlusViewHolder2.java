/*
 * Lays out an ExhibitionInfo's data list as a nested four-column grid. It extends
 * RecyclerView.ViewHolder directly, so initData has no base binding to call and works on getData()
 * alone.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter2;
import com.midanor.dtview.decoration.GridItemDecoration;

/**
 * 四栏布局
 */
public class ExhibitionH4PlusViewHolder2 extends RecyclerView.ViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter2 mAdapter;

    public ExhibitionH4PlusViewHolder2(View itemView, boolean showDecoration) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (showDecoration)
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
    }

    public void initData(@NonNull ExhibitionInfo data, Context context) {
        // Null data removes the adapter and clears mAdapter, so the inner list shows nothing
        // instead of items from an earlier bind.
        if (data.getData() == null) {
            mAdapter = null;
            mRvH4Services.setAdapter(null);
            return;
        }
        mAdapter = new ExhibitionH4PlusAdapter2(data.getData(), context);
        // With four spans, a list of 6 items fills one row of 4 and then a second row of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mRvH4Services.setLayoutManager(layoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
