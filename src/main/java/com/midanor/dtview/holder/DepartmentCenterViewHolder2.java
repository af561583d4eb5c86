/*
 * Shows departments as a horizontally scrolling list, or shows an empty placeholder when there are
 * none. An item decoration indents the first item. Each bind builds a new DepartmentCenterAdapter2
 * and a new horizontal layout manager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.DepartmentCenterAdapter2;

public class DepartmentCenterViewHolder2 extends RecyclerView.ViewHolder {

    private Context mContext;

    private RecyclerView mRvCenter;
    private FrameLayout mFrEmpty;

    public DepartmentCenterViewHolder2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRvCenter = (RecyclerView) itemView.findViewById(R.id.rv_department_center);
        mFrEmpty = (FrameLayout) itemView.findViewById(R.id.fr_department_center_empty);
        // Added once in the constructor. Adding it in initData would stack another decoration on
        // every bind.
        mRvCenter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets the 32dp left inset, so the list starts indented
                // while later items sit next to each other.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = Tools.dp2px(32.0F);
                }
            }
        });

    }

    public void initData(Department department) {

        // A null department, a null list or an empty list shows the placeholder.
        if (department == null || department.getData() == null || department.getData().size() == 0) {
            mRvCenter.setVisibility(View.GONE);
            mFrEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mRvCenter.setVisibility(View.VISIBLE);
        mFrEmpty.setVisibility(View.GONE);
        DepartmentCenterAdapter2 adapter = new DepartmentCenterAdapter2(mContext, department.getData());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Without this the layout manager would stack items vertically.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCenter.setLayoutManager(manager);
        mRvCenter.setAdapter(adapter);

    }
}
