/*
 * Binds a Department item to the dtview_department_center layout. onCreateViewHolder inflates the
 * layout into a DepartmentCenterViewHolder, and onBindViewHolder passes each Department to that
 * holder's initData.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.DepartmentCenterViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentCenterViewBinder extends ItemViewBinder<Department, DepartmentCenterViewHolder> {

    @NonNull
    @Override
    protected DepartmentCenterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed
        // only to build layout params.
        View root = inflater.inflate(R.layout.dtview_department_center, parent, false);
        return new DepartmentCenterViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DepartmentCenterViewHolder holder, @NonNull Department department) {
        // Called again whenever a recycled holder is reused, so initData must set every view it
        // touches.
        holder.initData(department);
    }


}
