/*
 * Binds a subscription section: initData sets the fixed header texts, wires the more text and
 * builds a four-column grid adapter over the info's data. The header listener is also forwarded to
 * the adapter, but only when an adapter already exists, so setOnExhibitionHeaderClickListener must
 * follow initData for grid items to receive it.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;

public class SubscribeH4PlusViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvCenter;
    private TextView mTvMore;
    private RecyclerView mRvH4Subscribe;
    private SubscribeH4PlusAdapter mSubscribeH4PlusAdapter;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public SubscribeH4PlusViewHolder(View view) {
        super(view);
        mTvCenter = (TextView) view.findViewById(R.id.tv_item_title);
        mTvMore = (TextView)view.findViewById(R.id.tv_more);
        mRvH4Subscribe = (RecyclerView)view.findViewById(R.id.rv_subscribe);
    }

    public void initData(SubscribeExhibitionInfo info, Context context) {
        mTvCenter.setText("我的订阅");
        mTvMore.setText("更多");
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it must have been set before the more text
                // is tapped.
                mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
            }
        });
        // A new adapter is built on every bind, replacing any earlier one together with the
        // listener it had received.
        mSubscribeH4PlusAdapter = new SubscribeH4PlusAdapter(info.getData(),context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        mRvH4Subscribe.setLayoutManager(gridLayoutManager);
        mRvH4Subscribe.setAdapter(mSubscribeH4PlusAdapter);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
        // Before initData there is no adapter, so only the field is stored.
        if(mSubscribeH4PlusAdapter == null) {
            return;
        }
        mSubscribeH4PlusAdapter.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
