/*
 * Shows one titled block of a department detail page, listing its entries in a two-column vertical
 * staggered grid driven by DetailsBottomAdapter. The constructor hides the "more" row and adds the
 * grid decoration once. Each initData call sets the title, hides the view under it, and installs a
 * new adapter and layout manager for the given list.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.DetailsBottomAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

public class DetailsBottomViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRvH4Services;
    private TextView mTvTitle;
    private LinearLayout mLlMore;
    private DetailsBottomAdapter mAdapter;
    private View mTitleBottomView;

    public DetailsBottomViewHolder(View itemView, boolean flag) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mTitleBottomView = itemView.findViewById(R.id.title_view);
        mLlMore.setVisibility(View.GONE);

        // Added here rather than in initData, because each addItemDecoration call adds another
        // decoration and repeated binds would stack the spacing.
        mRvH4Services.addItemDecoration(new SubscribeGridItemDecoration(itemView.getContext()));
    }

    public void initData(@NonNull DepartmentDetails.DataBeanX dataBeanX, Context context) {
        // A null list returns before touching any view, leaving the title and grid as they were.
        if (dataBeanX.getData() == null) {
            return;
        }
        mTvTitle.setText(dataBeanX.getName());
        mTitleBottomView.setVisibility(View.GONE);
        mAdapter = new DetailsBottomAdapter(dataBeanX.getData(),context);
        // Two spans in vertical orientation give two columns that scroll vertically, with items of
        // uneven height packed per column.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvH4Services.setLayoutManager(mLayoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
