/*
 * Binds feedback entries to rows showing time, text and status. setData replaces the whole list
 * and redraws every row. A tap turns that row's entry into a JSON string with Gson, so the detail
 * screen works on a copy rather than the adapter's object.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** My feedback: time, text and reply state; a row opens FeedbackDetailActivity ("FeedbackDetail" JSON). */
public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.Holder> {
    private final Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData = new ArrayList<>();

    public FeedbackListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FeedbackInfo.DataBean.FeedbackDoListBean> data) {
        // null becomes an empty list, so getItemCount never sees null; a non-null list is kept by
        // reference, not copied.
        mData = data == null ? new ArrayList<FeedbackInfo.DataBean.FeedbackDoListBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // final so the click listener captures the entry bound at this position; the listener is
        // replaced on each rebind.
        final FeedbackInfo.DataBean.FeedbackDoListBean item = mData.get(position);
        holder.tvTime.setText(DateUtil.dateToSecondString(item.getCreateTime()));
        holder.tvContent.setText(item.getContent());
        // Status 0 gets the first label; every other value, not only 1, gets the second.
        holder.tvStatus.setText(item.getStatus() == 0 ? "待回复" : "已回复");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                // Serialized at tap time, so the detail screen receives the entry as it stands
                // when clicked.
                intent.putExtra("FeedbackDetail", new Gson().toJson(item));
                mContext.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvContent;
        final TextView tvStatus;

        Holder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every rebind.
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
