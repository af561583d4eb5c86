/*
 * Binds a DepartmentDetails.DataBeanX to the dtview_exhibition_item_h4_plus layout through a
 * DetailsBottomViewHolder. onCreateViewHolder inflates the layout, records the inflation context
 * in mContext and passes the decoration flag to the new holder. onBindViewHolder then hands the
 * item and that context to the holder's initData. The decoration flag is read only at creation, so
 * setShowDecoration affects only holders created after the call.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseExhibitionViewHolder;
import com.midanor.dtview.holder.DetailsBottomViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DetailsBottomViewBinder extends ItemViewBinder<DepartmentDetails.DataBeanX, DetailsBottomViewHolder> {
    private @DrawableRes
    int mImgResId;
    /**
     * Read in onCreateViewHolder only, not at bind time.
     */
    private boolean mIsShowDecoration;
    private boolean mIsShowMore;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    private boolean mIsShowTitle = true;
    /**
     * Context of the most recently inflated root, shared by every later bind. The RecyclerView
     * creates a holder before binding it, so this is set by the first bind.
     */
    private Context mContext;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected DetailsBottomViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus, parent, false);
        mContext = root.getContext();
        return new DetailsBottomViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull DetailsBottomViewHolder holder, @NonNull DepartmentDetails.DataBeanX dataBeanX) {

        // The same context is passed on every bind, whichever holder is being bound.
        holder.initData(dataBeanX, mContext);
    }

    /**
     * Takes effect only for holders inflated after this call.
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
