/*
 * Shows an exhibition item's service list as a nested, two-column, vertical staggered grid. After
 * the base binding, each bind builds a new adapter and layout manager, and a null list detaches
 * the adapter and clears mAdapter.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

/**
 * 纵向两栏布局
 */
public class ExhibitionH4PlusViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter mAdapter;

    public ExhibitionH4PlusViewHolder(View itemView, boolean showDecoration) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        // The decoration is added once, at construction. addItemDecoration appends to the existing
        // decorations, so adding it on every bind would stack duplicates.
        if (showDecoration)
            mRvH4Services.addItemDecoration(new SubscribeGridItemDecoration(itemView.getContext()));
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean data, Context context) {
        super.initData(data, context);
        if (data.getExhibitionService() == null) {
            mAdapter = null;
            mRvH4Services.setAdapter(null);
            return;
        }
        mAdapter = new ExhibitionH4PlusAdapter(data.getExhibitionService(), context);
        // Two vertical spans: a staggered grid places each item in a shorter column, so items of
        // different heights are not forced into aligned rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvH4Services.setLayoutManager(layoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }

}
