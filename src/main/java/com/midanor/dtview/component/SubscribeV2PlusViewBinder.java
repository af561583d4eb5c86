/*
 * Feeds SubscribeExhibitionInfo items into the h2-plus subscribe row, with display options set on
 * the binder. The decoration flag goes to the holder's constructor. The image, more and title
 * options go through setExtraData on each bind, before initData fills the row.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SubscribeV2PlusViewBinder extends ItemViewBinder<SubscribeExhibitionInfo, SubscribeV2PlusViewHolder> {

    private Context mContext;

    /**
     * Read only in onCreateViewHolder, so changing it affects rows inflated afterwards, not
     * existing ones.
     */
    private boolean mIsShowDecoration;

    /**
     * Drawable resource handed to each bound holder; it stays 0 until setImgResId is called.
     */
    private int mImgResId;

    private boolean mIsShowMore;

    /**
     * Starts true, while the other flags start false, so titles show unless setShowTitle(false) is
     * called.
     */
    private boolean mIsShowTitle = true;

    private SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected SubscribeV2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_subscribe_item_h2_plus, parent, false);
        mContext = root.getContext();
        return new SubscribeV2PlusViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull SubscribeV2PlusViewHolder holder, @NonNull SubscribeExhibitionInfo item) {
        // Reapplied on each bind, so new image, more or title settings reach a row when it is
        // rebound. Calling it first means the holder has these values before initData runs.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        if (mOnExhibitionHeaderClickListener != null) {
            // Skipped when null, leaving any listener a recycled holder already had.
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.mIsShowTitle = isShowTitle;
    }

}
