/*
 * Binds one service category inside an outer list: a header with the category name and icon, an
 * optional more area, and a four-column grid of services driven by AllAppH2PlusAdapter. Callers
 * set display options through setExtraData and setSubscribeData before initData, because initData
 * reads those stored fields instead of taking them as arguments. Subscribe clicks travel from the
 * adapter to this holder, which forwards them to its own listener. Header clicks go to a
 * separately registered listener.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppH2PlusAdapter;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.decoration.GridItemDecoration;

import java.util.List;

public class AllAppH2PlusViewHolder extends RecyclerView.ViewHolder implements AllAppH2PlusAdapter.OnSubscribeClickListener {
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private RecyclerView mRvH2Services;
    private View mVLeft;
    private View mLineLeft;
    private View mLineRight;
    private ImageView mIvIcon;
    private TextView mTvCenter;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private ImageView mIvMore;
    private LinearLayout mLlItemHeader;
    private boolean mIsShowMore;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowTitle;
    private boolean mIsShowSubscribe;
    private List<SubscribeInfo> mSubscribeInfo;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    /**
     * The optional GridItemDecoration is added once here, so repeated binds of a recycled holder
     * do not stack decorations.
     */
    public AllAppH2PlusViewHolder(View itemView, boolean needDecoration) {
        super(itemView);
        mVLeft = itemView.findViewById(R.id.v_left);
        mLineLeft = itemView.findViewById(R.id.line_left);
        mLineRight = itemView.findViewById(R.id.line_right);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mTvCenter = itemView.findViewById(R.id.tv_center);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mLlMore = itemView.findViewById(R.id.ll_more);
        mLlItemHeader = itemView.findViewById(R.id.ll_itemHeader);
        mRvH2Services = itemView.findViewById(R.id.rv_services);
        if (needDecoration) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    /**
     * Values are only stored; they take effect on the next initData call.
     */
    public void setExtraData(@DrawableRes int imgResId, boolean isShowMore, boolean isShowTitle) {
        mImgResId = imgResId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }

    /**
     * Stored for the adapter that the next initData call builds.
     */
    public void setSubscribeData(boolean isShowSubscribe, List<SubscribeInfo> subscribeInfo) {
        mSubscribeInfo = subscribeInfo;
        mIsShowSubscribe = isShowSubscribe;
    }

    public void initData(@NonNull ServiceAppInfo.ServiceAppInfoBean dataBean, Context context) {
        mLlItemHeader.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        if (dataBean.getServiceCategoryDataBo() != null) {
            mTvCenter.setText(dataBean.getServiceCategoryDataBo().getName());
            // Glide loads the category image into the icon asynchronously, tied to the given
            // context's lifecycle.
            Glide.with(context).load(dataBean.getServiceCategoryDataBo().getImg()).into(mIvIcon);
        }

        // INVISIBLE rather than GONE keeps the more area's space in the header when it is hidden.
        mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);
        if (mIsShowMore) {
            mIvMore.setImageResource(mImgResId);
            // The listener reads mOnExhibitionHeaderClickListener at click time, so a listener
            // registered after initData still receives clicks; with none registered the click is
            // ignored.
            mLlItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(v);
                    }
                }
            });
        }

        // With no service list the header is still bound, and the grid is cleared of any adapter it
        // had.
        if (dataBean.getServiceInfoDos() == null) {
            mRvH2Services.setAdapter(null);
            return;
        }

        // The new adapter gets the subscribe flag and list stored by setSubscribeData, and the
        // holder registers itself as the adapter's subscribe listener.
        AllAppH2PlusAdapter allAppH2PlusAdapter = new AllAppH2PlusAdapter(dataBean.getServiceInfoDos(), context);
        allAppH2PlusAdapter.setShowSubscribe(mIsShowSubscribe);
        allAppH2PlusAdapter.setSubscribeInfoList(mSubscribeInfo);
        allAppH2PlusAdapter.setOnSubscribeClickListener(this);
        // Each bind installs a new four-span grid.
        GridLayoutManager gl = new GridLayoutManager(context, 4);
        mRvH2Services.setLayoutManager(gl);
        mRvH2Services.setAdapter(allAppH2PlusAdapter);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    /**
     * Relays the adapter's subscribe click with the same view, and drops it when no listener is
     * set.
     */
    @Override
    public void onSubscribeClick(View v) {
        if (mOnSubscribeClickListener != null) {
            mOnSubscribeClickListener.onSubscribeClick(v);
        }
    }

    /**
     * Receives subscribe clicks that this holder relays from its grid adapter.
     */
    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
