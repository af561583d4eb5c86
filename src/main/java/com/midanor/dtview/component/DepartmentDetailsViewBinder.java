/*
 * Binds a DepartmentDetails.DataBeanX item to the dtview_department_details layout.
 * onCreateViewHolder inflates the layout into a DepartmentDetailsViewHolder, and onBindViewHolder
 * passes the item to the holder's initData, which does all the view filling.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.DepartmentDetailsViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentDetailsViewBinder extends ItemViewBinder<DepartmentDetails.DataBeanX, DepartmentDetailsViewHolder> {

    @NonNull
    @Override
    protected DepartmentDetailsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false; the list attaches the root later, and parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.dtview_department_details, parent, false);
        return new DepartmentDetailsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DepartmentDetailsViewHolder holder, @NonNull DepartmentDetails.DataBeanX dataBeanX) {
        // Also runs when a recycled holder is reused for a different item.
        holder.initData(dataBeanX);
    }

}
