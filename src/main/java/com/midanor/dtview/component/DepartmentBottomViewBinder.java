/*
 * Binds a DepartmentInfo item in a MultiType list to the dtview_department_bottom layout.
 * onCreateViewHolder inflates the layout into a DepartmentBottomViewHolder, and onBindViewHolder
 * hands each item to that holder's initData, which fills the views.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.DepartmentBottomViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentBottomViewBinder extends ItemViewBinder<DepartmentInfo, DepartmentBottomViewHolder> {

    @NonNull
    @Override
    protected DepartmentBottomViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it; the RecyclerView attaches the view itself.
        View root = inflater.inflate(R.layout.dtview_department_bottom, parent, false);
        return new DepartmentBottomViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DepartmentBottomViewHolder holder, @NonNull DepartmentInfo departmentInfo) {
        // Runs again each time a recycled holder is reused for another item.
        holder.initData(departmentInfo);
    }


}
