/*
 * Binds a subscription section laid out as a sideways-scrolling two-row grid, with an empty-state
 * image when there is no data. The constructor finds the header views and optionally adds a grid
 * decoration; initData wires the subscribe text and swaps between the list and the empty image;
 * setOnExhibitionHeaderClickListener stores a header listener and passes it on to the grid adapter
 * once one has been created. setExtraData and setTitleLeft only record values in fields.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeV2PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

public class SubscribeV2PlusViewHolder extends RecyclerView.ViewHolder {

    private View mVLeft;
    private View mLineLeft;
    private View mLineRight;
    private ImageView mIvIcon;
    private TextView mTvMore;
    private TextView mTvCenter;
    private ImageView mIvMore;
    private LinearLayout mLlMore;
    private TextView mTvSubscribe;
    private RecyclerView mRvH2Subscribe;
    private SubscribeV2PlusAdapter mSubscribeV2PlusAdapter;
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private boolean mIsTitleLeft;
    private ImageView mIvEmpty;

    public SubscribeV2PlusViewHolder(View view, boolean isShowDecoration) {
        super(view);
        mVLeft = (View) view.findViewById(R.id.v_left);
        mLineLeft = (View) view.findViewById(R.id.line_left);
        mLineRight = (View) view.findViewById(R.id.line_right);
        mIvIcon = (ImageView)view.findViewById(R.id.iv_icon);
        mTvMore = (TextView)view.findViewById(R.id.tv_more);
        mTvCenter = (TextView)view.findViewById(R.id.tv_center);
        mIvMore = (ImageView)view.findViewById(R.id.iv_more);
        mLlMore = (LinearLayout)view.findViewById(R.id.ll_more);
        mTvSubscribe = (TextView)view.findViewById(R.id.tv_subscribe);
        mRvH2Subscribe = (RecyclerView)view.findViewById(R.id.rv_subscribe);
        mIvEmpty = (ImageView)view.findViewById(R.id.empty);
        // The decoration is added once here rather than in initData, so repeated binds do not
        // stack spacing.
        if(isShowDecoration) {
            mRvH2Subscribe.addItemDecoration(new SubscribeGridItemDecoration(view.getContext()));
        }
    }

    public void initData(@NonNull SubscribeExhibitionInfo info, Context context) {

        mTvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the subscribe text is tapped, so it may be set after
                // initData.
                mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
            }
        });

        // A null or empty list hides the grid and shows the empty image; no adapter is created, so
        // a holder bound only with empty data keeps mSubscribeV2PlusAdapter null.
        if (info.getData() == null || info.getData().isEmpty()) {
            mRvH2Subscribe.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvH2Subscribe.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            mSubscribeV2PlusAdapter = new SubscribeV2PlusAdapter(info.getData(), context);
            // With HORIZONTAL orientation the span count of 2 gives two rows that scroll sideways.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvH2Subscribe.setLayoutManager(staggeredGridLayoutManager);
            mRvH2Subscribe.setAdapter(mSubscribeV2PlusAdapter);
        }
    }

    public void setExtraData(@DrawableRes int imgId, boolean isShowMore, boolean isShowTitle) {
        this.mImgResId = imgId;
        this.mIsShowMore = isShowMore;
        this.mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft (boolean isTitleLeft) {
        this.mIsTitleLeft = isTitleLeft;
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
        // When called before initData, or after binds that only had empty data, the listener is
        // kept in the field but no adapter receives it, so call this after initData to reach grid
        // items.
        if(mSubscribeV2PlusAdapter == null) {
            return;
        }
        mSubscribeV2PlusAdapter.setOnExhibitionHeaderClickListener(onExhibitionHeaderClickListener);
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
