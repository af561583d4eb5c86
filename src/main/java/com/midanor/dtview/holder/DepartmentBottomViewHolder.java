/*
 * Shows a department's entries as a vertical list, or shows an empty placeholder when there is
 * nothing to list. Each bind builds a new DepartmentBottomAdapter and layout manager for the inner
 * RecyclerView.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.DepartmentBottomAdapter;

public class DepartmentBottomViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private RecyclerView mRvDepartment;

    private FrameLayout mFrEmpty;

    public DepartmentBottomViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRvDepartment = (RecyclerView) itemView.findViewById(R.id.rv_item_department);
        mFrEmpty = (FrameLayout) itemView.findViewById(R.id.fr_department_center_empty);
    }

    public void initData(DepartmentInfo department) {

        // A null at any step of the chain, or an empty list, shows the placeholder and hides the
        // list.
        if (department == null || department.getData() == null
                || department.getData().getData() == null
                || department.getData().getData().size() == 0) {
            mFrEmpty.setVisibility(View.VISIBLE);
            mRvDepartment.setVisibility(View.GONE);
            return;
        }

        mFrEmpty.setVisibility(View.GONE);
        mRvDepartment.setVisibility(View.VISIBLE);
        // The adapter receives the inner list itself, and the holder keeps no reference to it.
        DepartmentBottomAdapter adapter = new DepartmentBottomAdapter(mContext, department.getData().getData());
        mRvDepartment.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDepartment.setAdapter(adapter);
    }
}
