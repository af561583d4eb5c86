/*
 * Binds a Department item to the dtview_department_center_2 layout using a
 * DepartmentCenterViewHolder2. It takes the same item type as DepartmentCenterViewBinder but a
 * different layout and holder. onBindViewHolder leaves all view filling to the holder's initData.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.DepartmentCenterViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentCenterViewBinder2 extends ItemViewBinder<Department, DepartmentCenterViewHolder2> {

    @NonNull
    @Override
    protected DepartmentCenterViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView can attach it while the root keeps
        // parent-derived layout params.
        View root = inflater.inflate(R.layout.dtview_department_center_2, parent, false);
        return new DepartmentCenterViewHolder2(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DepartmentCenterViewHolder2 holder, @NonNull Department department) {
        // Each rebind of a recycled holder goes through here with the new Department.
        holder.initData(department);
    }


}
