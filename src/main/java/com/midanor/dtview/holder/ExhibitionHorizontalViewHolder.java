/*
 * Binds an ExhibitionInfo's data list into a nested RecyclerView that uses a LinearLayoutManager.
 * Items are optionally separated by a GeneralDecoration with the color #f2f2f2, added once in the
 * constructor.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionHorizontalAdapter;
import com.midanor.dtview.decoration.GeneralDecoration;

public class ExhibitionHorizontalViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionHorizontalAdapter mAdapter;

    public ExhibitionHorizontalViewHolder(View itemView, boolean showDecoration) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (showDecoration)
            mRvH4Services.addItemDecoration(new GeneralDecoration.Builder().color("#f2f2f2").build());
    }

    public void initData(@NonNull ExhibitionInfo data, Context context) {
        // Null data returns without touching the view, so any adapter from an earlier bind stays
        // attached.
        if (data.getData() == null)
            return;
        mAdapter = new ExhibitionHorizontalAdapter(data.getData(), context);
        // Built with only a context, this LinearLayoutManager uses its default vertical
        // orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvH4Services.setLayoutManager(layoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
