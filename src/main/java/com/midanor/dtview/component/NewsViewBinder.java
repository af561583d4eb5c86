/*
 * Binds a DepartmentDetails.DataBeanX item to a row that holds a nested list of the item's data
 * entries. The list uses a SpecialNewsListAdapter and a LinearLayoutManager, which is vertical by
 * default. Each bind builds a new adapter and layout manager and passes the binder's refresh
 * listener down to the adapter.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SpecialNewsListAdapter;
import com.midanor.dtview.holder.NewsViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsViewBinder extends ItemViewBinder<DepartmentDetails.DataBeanX, NewsViewHolder> {

    /**
     * Context of the last inflated row, used to build the nested adapter and layout manager.
     */
    private Context mContext;

    @NonNull
    @Override
    protected NewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recyclerview_news_layout, parent, false);
        mContext = view.getContext();
        return new NewsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsViewHolder holder, @NonNull DepartmentDetails.DataBeanX item) {

        SpecialNewsListAdapter specialNewsListAdapter = new SpecialNewsListAdapter(mContext, item.getData());
        // The listener is copied into the adapter at bind time, so set it on the binder before
        // rows bind. A null value is passed through as it is.
        specialNewsListAdapter.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.lvNews.setLayoutManager(layoutManager);
        holder.lvNews.setAdapter(specialNewsListAdapter);

    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Shared by every nested adapter created from the binds that follow.
     */
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh(int position);
    }
}
