/*
 * Binds ServiceInfo.DataBean items in a multitype list: each new row inflates
 * dtview_all_app_common into an AllAppCommonViewHolder, and each bind passes the item and a stored
 * Context to holder.initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.AllAppCommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 应用中心 item2
 */

public class AllAppCommonViewBinder extends ItemViewBinder<ServiceInfo.DataBean, AllAppCommonViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected AllAppCommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_all_app_common, parent, false);
        // Captured at creation and reused by every later bind; RecyclerView creates a holder
        // before it binds it, so this is set by then.
        mContext = view.getContext();
        return new AllAppCommonViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllAppCommonViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        holder.initData(item,mContext);
    }
}
