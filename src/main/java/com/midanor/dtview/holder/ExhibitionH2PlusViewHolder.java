/*
 * Shows a data bean's exhibition service list as a two-column grid inside a RecyclerView, with the
 * item views supplied by ExhibitionH2PlusAdapter. The constructor adds a GridItemDecoration only
 * for home page use. initData builds a new adapter and grid layout manager on every bind.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH2PlusAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH2PlusViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH2Services;
    private ExhibitionH2PlusAdapter mAdapter;


    public ExhibitionH2PlusViewHolder(View itemView, boolean isHomePage) {
        super(itemView);

        mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);

        // The decoration is added once in the constructor rather than per bind, because each
        // addItemDecoration call stacks another decoration.
        if (isHomePage) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        super.initData(dataBean, context);

        // A null list clears any previous adapter.
        if (dataBean.getExhibitionService() == null) {
            mAdapter = null;
            mRvH2Services.setAdapter(null);
            return;
        }

        // A fresh adapter per bind keeps the grid matched to the current list, and the span count
        // of 2 lays the entries out in rows of two.
        mAdapter = new ExhibitionH2PlusAdapter(dataBean.getExhibitionService(), context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRvH2Services.setLayoutManager(gridLayoutManager);
        mRvH2Services.setAdapter(mAdapter);
    }
}
