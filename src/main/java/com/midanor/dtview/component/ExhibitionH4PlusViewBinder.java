/*
 * Binds a ServiceInfo.DataBean to the dtview_exhibition_item_h4_plus layout through an
 * ExhibitionH4PlusViewHolder. onCreateViewHolder records the inflation context and passes the
 * decoration flag to the holder. On every bind, the image, "show more" and title settings are
 * pushed first, then the bottom part is turned off, and only then is initData called. A header
 * click listener, if one is set, is attached last. Setters for the bind-time settings take effect
 * at the next bind; setShowDecoration reaches only holders created after it.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseExhibitionViewHolder;
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH4PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH4PlusViewHolder> {
    private @DrawableRes
    int mImgResId;
    private boolean mIsShowDecoration;
    private boolean mIsShowMore;
    /**
     * Title shown unless setShowTitle(false) is called.
     */
    private boolean mIsShowTitle = true;
    /**
     * Context from the latest inflate, reused for every bind.
     */
    private Context mContext;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected ExhibitionH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus, parent, false);
        mContext = root.getContext();
        return new ExhibitionH4PlusViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH4PlusViewHolder holder, @NonNull ServiceInfo.DataBean dataBean) {
        // Applied before initData on every bind, so a reused holder never keeps a previous item's
        // settings.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        // This binder always turns the bottom part off.
        holder.setShowBottom(false);
        holder.initData(dataBean, mContext);
        // Attached only when non-null, so setting the binder's listener back to null leaves
        // holders with the one they already had.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    /**
     * Read only when a holder is created.
     */
    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;

    }
}
