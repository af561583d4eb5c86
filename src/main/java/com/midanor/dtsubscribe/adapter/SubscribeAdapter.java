package com.midanor.dtsubscribe.adapter;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtsubscribe.R;
import com.midanor.dtview.bean.SubscribeInfo;

import java.util.List;

/**
 * Grid of subscribed services, capped at 8 cells. With fewer than 8 services, one extra
 * placeholder cell follows the last service.
 */
public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.AppViewHolder> {
    private Context mContext;
    private List<SubscribeInfo> mData;

    private OnDragListener mOnDragListener;
    private OnCancelSubscribeListener mOnCancelSubscribeListener;

    public SubscribeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify the view. Until this is called,
     * getItemCount reports 0.
     */
    public void setData(List<SubscribeInfo> data) {
        mData = data;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link RecyclerView.ViewHolder#itemView}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new AppViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsubscribe_item_app, parent, false));
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     * <ul>
     *     <li>
     *         Item 滑动到最后需要判断
     *         1. 订阅服务是否达到最大数量 8 , 是添加不同的view; 否添加按钮
     *         2. 判断是否是编辑状态, 展示删除按钮, 不显示占位的view
     *     </li>
     * </ul>
     *
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        // Only exactly 8 counts as full. With more than 8, getItemCount still caps at 8, so
        // position never reaches mData.size() and no placeholder is bound.
        boolean isFull = mData.size() == 8;
        // The placeholder sits at index mData.size(). With 3 services, positions 0 to 2 are
        // services and position 3 is the placeholder.
        if (!isFull && position == mData.size()) {
            holder.mIvOperate.setVisibility(View.GONE);
            holder.mLlService.setVisibility(View.GONE);
            holder.mIvPlaceholder.setVisibility(View.VISIBLE);
        } else {
            holder.mIvOperate.setVisibility(View.VISIBLE);
            holder.mLlService.setVisibility(View.VISIBLE);
            holder.mIvPlaceholder.setVisibility(View.GONE);
        }

        // Holders are recycled, so the placeholder must replace any click and long-click listeners
        // left from a service cell. Otherwise tapping it would fire cancel or drag with a stale
        // position.
        if (!isFull && position == mData.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so the placeholder never
                    // starts a drag.
                    return false;
                }
            });
        } else {
            holder.mTvName.setText(mData.get(position).getName());
            holder.mIvOperate.setImageResource(R.drawable.dtsubscribe_ic_delete);
            // The delete icon shows only when getSocked() is not 1. This overrides the VISIBLE set
            // on the operate icon above.
            boolean isEditMode = mData.get(position).getSocked() != 1;
            holder.mIvOperate.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            Glide.with(mContext).load(mData.get(position).getImgUrl()).into(holder.mIvService);
            // The tag holds the position at bind time. It is not refreshed when an item moves
            // without being rebound.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnCancelSubscribeListener) {
                        mOnCancelSubscribeListener.onCancelSubscribeClick(v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The clip carries no payload. The view itself is passed as local state, so
                    // the drop side can read it from the DragEvent.
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
                    // startDragAndDrop exists from API 24. Older devices need the deprecated
                    // startDrag.
                    if (Build.VERSION.SDK_INT >= 24) {
                        v.startDragAndDrop(clipData, builder, v, 0);
                    } else {
                        v.startDrag(clipData, builder, v, 0);
                    }
                    // The source cell is hidden so only the drag shadow is visible. Nothing here
                    // makes it visible again.
                    v.setVisibility(View.INVISIBLE);
                    if (null != mOnDragListener) {
                        // getAdapterPosition is used because the bound position can be stale after
                        // items move.
                        mOnDragListener.onDragPosition(holder.getAdapterPosition());
                    }
                    // Consuming the long press keeps a click from following the drag start.
                    return true;
                }
            });
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if (null == mData) {
            return 0;
        }
        // Caps the count at 8, else adds one placeholder cell. For example, 5 services give 6
        // cells, and an empty list gives 1 cell, the placeholder alone.
        if (mData.size() >= 8) {
            return 8;
        } else {
            return mData.size() + 1;
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }


    public void setOnCancelSubscribeListener(OnCancelSubscribeListener onCancelSubscribeListener) {
        mOnCancelSubscribeListener = onCancelSubscribeListener;
    }

    /**
     * Caches the cell's subviews once so binding needs no lookups.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvService;
        private TextView mTvName;
        private ImageView mIvOperate;
        private ImageView mIvPlaceholder;
        private LinearLayout mLlService;

        private AppViewHolder(View itemView) {
            super(itemView);
            mIvService = itemView.findViewById(R.id.iv_service);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvOperate = itemView.findViewById(R.id.iv_operate);
            mLlService = itemView.findViewById(R.id.ll_service);
            mIvPlaceholder = itemView.findViewById(R.id.iv_placeholder);
        }
    }


    public interface OnDragListener {
        void onDragPosition(int adapterPosition);
    }

    public interface OnCancelSubscribeListener {
        void onCancelSubscribeClick(View v);
    }
}
