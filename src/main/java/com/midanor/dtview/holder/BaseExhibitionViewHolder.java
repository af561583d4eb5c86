/*
 * Base holder for a titled exhibition section, with a title bar, a "more" area and a divider line.
 * setExtraData, setShowBottom and setTitleLeft only store flags, and initData reads some of them
 * when it binds. Call these setters before initData for a bind to use them. initData records the
 * bound item and shows or hides the title bar and divider. It sets the title text, and it routes
 * header taps to the listener only while "more" is shown. Subclasses call clearSlot to blank a
 * tile that a recycled holder still shows.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class BaseExhibitionViewHolder extends RecyclerView.ViewHolder {

    protected TextView mTvTitle; //title

    protected RelativeLayout mRlTitle;

    protected TextView mTvMore;

    private LinearLayout mLlMore;

    protected boolean mIsShowMore; //是否显示更多

    protected int mImgResId; //显示更多图片的resId

    protected boolean mIsShowBottom = true;

    protected boolean mIsShowTitle = true; //是否显示标题栏

    /**
     * The item of the latest initData. An image load that arrives after the holder was bound to
     * another item compares its item with this one and is dropped.
     */
    protected ServiceInfo.DataBean mBoundData;

    private View mTitleBottomView; //横线

    protected onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    protected boolean mIsTitleLeft; //标题是否向左移动


    public BaseExhibitionViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        // The "more" text is hidden once here, and nothing in this class shows it again.
        mTvMore.setVisibility(View.GONE);
        mTitleBottomView = itemView.findViewById(R.id.title_view);
    }

    /**
     * Only stores the values. initData reads mIsShowMore and mIsShowTitle on the next bind, so a
     * call after initData takes effect only at the following bind.
     */
    public void setExtraData(@DrawableRes int imgResId, boolean iSShowMore, boolean isShowTitle) {
        this.mImgResId = imgResId;
        this.mIsShowMore = iSShowMore;
        this.mIsShowTitle = isShowTitle;
    }

    /**
     * 是否是标题靠左
     *
     * @param isTitleLeft 是否靠左
     */
    public void setTitleLeft(boolean isTitleLeft) {
        this.mIsTitleLeft = isTitleLeft;
    }

    /**
     * 是否显示底部横线
     *
     * @param isShowBottom 是否显示
     */
    public void setShowBottom(boolean isShowBottom) {
        this.mIsShowBottom = isShowBottom;
    }

    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        mBoundData = dataBean;

        mRlTitle.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);

        mTitleBottomView.setVisibility(mIsShowBottom ? View.VISIBLE : View.GONE);

        // A null name leaves the text as it was, so a recycled holder keeps the previous item's
        // title.
        if (dataBean.getExhibitionName() != null) {
            mTvTitle.setText(dataBean.getExhibitionName());
        }

        // INVISIBLE rather than GONE keeps the "more" area's space in the layout, so the title bar
        // keeps the same shape either way.
        mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);

        if (mIsShowMore) {
            // The listener field is read at tap time, so setOnExhibitionHeaderClickListener may be
            // called before or after initData.
            mRlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(v);
                    }
                }
            });
        } else {
            // Clearing the listener matters on rebinding: a holder that showed "more" for an
            // earlier item would otherwise stay tappable.
            mRlTitle.setOnClickListener(null);
        }
    }

    /**
     * 设置监听
     *
     * @param onExhibitionHeaderClickListener 监听
     */
    public void setOnExhibitionHeaderClickListener(onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface onExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }

    /** Blanks a tile that a recycled holder still shows: its picture, tap, name and intro. */
    protected void clearSlot(LinearLayout slot, TextView name, TextView intro) {
        // Passing null removes the picture, and setClickable(false) stops a tap on the empty tile.
        slot.setBackgroundDrawable(null);
        slot.setClickable(false);
        name.setText("");
        intro.setText("");
    }
}
