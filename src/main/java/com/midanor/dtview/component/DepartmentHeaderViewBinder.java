/*
 * Binds a Department item to the dtview_department_header layout. onCreateViewHolder inflates the
 * layout into a DepartmentHeaderViewHolder, and onBindViewHolder forwards each Department to the
 * holder's initData.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.DepartmentHeaderViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentHeaderViewBinder extends ItemViewBinder<Department, DepartmentHeaderViewHolder> {

    @NonNull
    @Override
    protected DepartmentHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Not attached here; the RecyclerView adds the root, and parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.dtview_department_header, parent, false);
        return new DepartmentHeaderViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DepartmentHeaderViewHolder holder, @NonNull Department department) {
        // Runs for every bind, including reuse of a recycled holder.
        holder.initData(department);
    }


}
