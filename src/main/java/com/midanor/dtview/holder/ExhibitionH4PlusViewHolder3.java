/*
 * Binds the service list of a ServiceInfo.DataBean into a nested four-column grid, after running
 * the base-class binding. Each bind replaces the adapter and the layout manager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter3;
import com.midanor.dtview.decoration.GridItemDecoration;

/**
 * 四栏布局
 */
public class ExhibitionH4PlusViewHolder3 extends BaseExhibitionViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter3 mAdapter;

    public ExhibitionH4PlusViewHolder3(View itemView, boolean showDecoration) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        // The grid spacing decoration is attached only when requested, and only once per holder,
        // since the constructor runs a single time.
        if (showDecoration)
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean data, Context context) {
        super.initData(data, context);
        // A null list removes the adapter and clears mAdapter. The layout manager from any earlier
        // bind stays set.
        if (data.getExhibitionService() == null) {
            mAdapter = null;
            mRvH4Services.setAdapter(null);
            return;
        }
        mAdapter = new ExhibitionH4PlusAdapter3(data.getExhibitionService(), context);
        // Four spans, so 9 services are laid out as rows of 4, 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mRvH4Services.setLayoutManager(layoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
