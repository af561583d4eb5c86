/*
 * Binds one service category as a titled four-column grid that shows up to eight services when
 * collapsed and all of them when expanded, toggled by a more control. The expanded state is kept
 * in the category bean's status field, where 1 means expanded, so rebinding the same bean restores
 * the state last chosen. Subscribe settings must be given through setSubscribeData before
 * initData. initData passes them to a new AllAppH2PlusAdapter2 and registers the holder as its
 * subscribe listener, relaying clicks onward.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppH2PlusAdapter2;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.decoration.GridItemDecoration;

import java.util.List;

public class AllAppH2PlusViewHolder2 extends RecyclerView.ViewHolder implements AllAppH2PlusAdapter2.OnSubscribeClickListener {
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private RecyclerView mRvH2Services;

    private TextView mTvCenter;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private ImageView mIvMore;
    private RelativeLayout mRlItemHeader;
    /**
     * Number of services shown while collapsed; the size check in initData uses the same value as
     * a literal 8.
     */
    private static final int MAX_VISIBLE_COUNT = 8;
    private boolean mIsShowSubscribe;
    private List<SubscribeInfo> mSubscribeInfo;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    public AllAppH2PlusViewHolder2(View itemView, boolean needDecoration) {
        super(itemView);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mTvCenter = itemView.findViewById(R.id.tv_item_title);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mLlMore = itemView.findViewById(R.id.ll_more);
        mRlItemHeader = itemView.findViewById(R.id.rl_title);
        mRvH2Services = itemView.findViewById(R.id.rv_services);
        // Added once per holder so that rebinding does not stack decorations.
        if (needDecoration) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    public void setSubscribeData(boolean isShowSubscribe, List<SubscribeInfo> subscribeInfo) {
        mSubscribeInfo = subscribeInfo;
        mIsShowSubscribe = isShowSubscribe;
    }

    public void initData(@NonNull final ServiceAppInfo.ServiceAppInfoBean dataBean, Context context) {
        if (dataBean.getServiceCategoryDataBo() != null) {
            mTvCenter.setText(dataBean.getServiceCategoryDataBo().getName());
        }

        // With no service list the toggle is hidden and the grid loses any adapter from an earlier
        // bind.
        if (dataBean.getServiceInfoDos() == null) {
            mLlMore.setVisibility(View.GONE);
            mRvH2Services.setAdapter(null);
            return;
        }
        // The toggle appears only when there are more services than fit collapsed: 8 services hide
        // it, 9 show it.
        if (dataBean.getServiceInfoDos().size() <= 8) {
            mLlMore.setVisibility(View.GONE);
        }else {
            mLlMore.setVisibility(View.VISIBLE);
        }
        final AllAppH2PlusAdapter2 allAppH2PlusAdapter = new AllAppH2PlusAdapter2(itemView.getContext());
        allAppH2PlusAdapter.setData(dataBean.getServiceInfoDos());
        allAppH2PlusAdapter.notifyDataSetChanged();
        allAppH2PlusAdapter.setShowSubscribe(mIsShowSubscribe);
        allAppH2PlusAdapter.setSubscribeInfoList(mSubscribeInfo);
        allAppH2PlusAdapter.setOnSubscribeClickListener(this);
        // 根据保存的展开状态恢复显示
        if (dataBean.getServiceCategoryDataBo() != null && dataBean.getServiceCategoryDataBo().getStatus() == 1) {
            mTvMore.setText("收起全部");
            mIvMore.setImageResource(R.drawable.dtview_ic_subscribe_service_arrow_up);
            allAppH2PlusAdapter.setMaxVisibleServiceCount(allAppH2PlusAdapter.getDataSize());
        } else {
            mTvMore.setText("展开全部");
            mIvMore.setImageResource(R.drawable.dtview_ic_subscribe_service_arrow_down);
            allAppH2PlusAdapter.setMaxVisibleServiceCount(MAX_VISIBLE_COUNT);
        }

        Log.d("initData", "name = "+(dataBean.getServiceCategoryDataBo() != null ? dataBean.getServiceCategoryDataBo().getName() : null) );
        Log.d("initData", "dataSize = "+dataBean.getServiceInfoDos().size() );
        Log.d("initData", "adapter = "+allAppH2PlusAdapter );

        GridLayoutManager gl = new GridLayoutManager(itemView.getContext(), 4);
        mRvH2Services.setLayoutManager(gl);
        mRvH2Services.setAdapter(allAppH2PlusAdapter);
        // Each bind sets a new click listener that captures this bind's adapter and bean,
        // replacing the one from the previous bind.
        mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More data than displayed items means the grid is collapsed, so this click
                // expands it; otherwise it collapses. Either way the new state is written back to
                // the bean so it survives rebinding.
                if (allAppH2PlusAdapter.getDataSize() > allAppH2PlusAdapter.getItemCount()) {
                    if (dataBean.getServiceCategoryDataBo() != null) dataBean.getServiceCategoryDataBo().setStatus(1);
                    mTvMore.setText("收起全部");
                    mIvMore.setImageResource(R.drawable.dtview_ic_subscribe_service_arrow_up);
                    allAppH2PlusAdapter.setMaxVisibleServiceCount(allAppH2PlusAdapter.getDataSize());
                } else {
                    if (dataBean.getServiceCategoryDataBo() != null) dataBean.getServiceCategoryDataBo().setStatus(0);
                    mTvMore.setText("展开全部");
                    mIvMore.setImageResource(R.drawable.dtview_ic_subscribe_service_arrow_down);
                    allAppH2PlusAdapter.setMaxVisibleServiceCount(MAX_VISIBLE_COUNT);
                }
                // The change is reported as a range after the first MAX_VISIBLE_COUNT positions
                // instead of a full refresh. With 13 services, expanding reports 5 items inserted
                // at position 8, and collapsing reports the same 5 removed.
                if (allAppH2PlusAdapter.getItemCount() == allAppH2PlusAdapter.getDataSize()) {
                    allAppH2PlusAdapter.notifyItemRangeInserted(MAX_VISIBLE_COUNT, allAppH2PlusAdapter.getDataSize() - MAX_VISIBLE_COUNT);
                } else {
                    allAppH2PlusAdapter.notifyItemRangeRemoved(MAX_VISIBLE_COUNT, allAppH2PlusAdapter.getDataSize() - MAX_VISIBLE_COUNT);
                }
            }
        });
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    /**
     * Relays the adapter's subscribe click; nothing happens if no listener is set.
     */
    @Override
    public void onSubscribeClick(View v) {
        if (mOnSubscribeClickListener != null) {
            mOnSubscribeClickListener.onSubscribeClick(v);
        }
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view, int position);
    }
}
