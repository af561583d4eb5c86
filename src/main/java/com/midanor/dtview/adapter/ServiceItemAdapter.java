/*
 * Holds the binding shared by the service adapters. Each subclass gives a layout and says how to
 * read name, image, status and optionally intro from its bean type. onBindViewHolder sets the name
 * and intro, tints the icon by status, loads the image with Glide, and wires the cell to the
 * subclass's open. The static open writes the service name into OpenUrlUtil's static name and
 * title fields and then calls openUrl.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtview.R;

import java.util.List;

/**
 * Common part of the service grids and lists: icon tinted by status, name, and a tap that opens
 * the service through OpenUrlUtil. Subclasses say how to read their bean.
 */
abstract class ServiceItemAdapter<T> extends RecyclerView.Adapter<ServiceItemAdapter.ViewHolder> {
    /**
     * Not final, so subclasses can swap the list. A null list counts as empty in getItemCount.
     */
    protected List<T> mData;
    protected final Context mContext;
    private final int mLayoutId;

    ServiceItemAdapter(List<T> data, Context context, int layoutId) {
        mData = data;
        mContext = context;
        mLayoutId = layoutId;
    }

    abstract String name(T item);

    abstract String img(T item);

    /**
     * Default null, which shows no text in layouts that have an intro view.
     */
    String intro(T item) {
        return null;
    }

    abstract void open(T item);

    /**
     * Name and title are written into OpenUrlUtil's static fields before openUrl is called.
     */
    static void open(Context context, String name, String url, String auth, int level, int type, int status, int serviceId) {
        OpenUrlUtil.mName = name;
        OpenUrlUtil.mTitle = name;
        OpenUrlUtil.openUrl(context, url, auth, level, type, status, serviceId);
    }

    abstract int status(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held as final so each click listener opens the item bound at that time.
        final T item = mData.get(position);
        holder.tvName.setText(name(item));
        // tvIntro is null when the inflated layout has no tv_item_info view.
        if (holder.tvIntro != null) {
            holder.tvIntro.setText(intro(item));
        }
        ColorFilterUtil.setImageViewColorFilter(holder.ivIcon, status(item));
        Glide.with(mContext).load(img(item)).into(holder.ivIcon);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View item;
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvIntro;
        final ImageView ivSubscribe;

        ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            // The name goes into the view with id tv_intro and the intro into tv_item_info.
            tvName = itemView.findViewById(R.id.tv_intro);
            tvIntro = itemView.findViewById(R.id.tv_item_info);
            // findViewById gives null for layouts without this id. Only AllAppH2PlusAdapter reads
            // this field.
            ivSubscribe = itemView.findViewById(R.id.iv_subscribe);
        }
    }
}
