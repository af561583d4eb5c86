/*
 * Binds a vertical list of exhibition services inside one RecyclerView item, spacing rows with a
 * 1dp gap and building a new adapter and layout manager on each bind.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppCommonAdapter;

public class AllAppCommonViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRvAllService;
    private AllAppCommonAdapter mAllAppCommonAdapter;

    public AllAppCommonViewHolder(View itemView) {
        super(itemView);
        mRvAllService = itemView.findViewById(R.id.rv_all_services_common);
        // Added once in the constructor rather than per bind, since each addItemDecoration call
        // would add another gap.
        mRvAllService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 for a view with no adapter position, which
                // also passes the check below. Each item thus gets a bottom gap of 1dp, converted
                // to pixels by Tools.dp2px.
                int pos = parent.getChildAdapterPosition(view);
                int itemCount =  parent.getAdapter().getItemCount();
                if (pos < itemCount) {
                    outRect.bottom = Tools.dp2px(1.0f);
                }
            }
        });
    }

    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        // Without exhibition services the list is cleared of any adapter from an earlier bind.
        if (dataBean.getExhibitionService() == null) {
            mRvAllService.setAdapter(null);
            return;
        }
        // The adapter and layout manager are replaced on every bind, so nothing from an earlier
        // item carries over.
        mAllAppCommonAdapter = new AllAppCommonAdapter(context, dataBean.getExhibitionService());
        LinearLayoutManager ll = new LinearLayoutManager(context);
        mRvAllService.setLayoutManager(ll);
        mRvAllService.setAdapter(mAllAppCommonAdapter);
    }
}
