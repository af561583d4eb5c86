/*
 * Backs a RecyclerView grid of screenshot paths: each non-empty path is loaded as an image with a
 * delete button, and an empty-string entry is drawn as the add tile. getItemCount hides a trailing
 * add tile once MAX_IMAGES images are counted. Tapping the add tile asks the listener for at most
 * the remaining number of images. Deleting removes the path from the list the caller passed in,
 * which is kept, not copied.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtfeedback.R;

import java.util.List;

/**
 * Screenshot grid of the feedback form. Paths are images; the "" entry (kept last) is the
 * add tile, hidden once {@link #MAX_IMAGES} images are chosen.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.Holder> {
    public static final int MAX_IMAGES = 4;
    /**
     * The delete button removes entries from this same list, so whoever supplied it sees each
     * removal.
     */
    private List<String> mPaths;
    private final Context mContext;
    private final OnClickListener mListener;

    public interface OnClickListener {
        void addScreenshot(int maxSelectable);
    }

    public ScreenshotAdapter(List<String> paths, Context context, OnClickListener listener) {
        mPaths = paths;
        mContext = context;
        mListener = listener;
    }

    /**
     * Swaps in the new list and redraws every item; deletes then mutate this new list.
     */
    public void refreshData(List<String> paths) {
        mPaths = paths;
        notifyDataSetChanged();
    }

    /**
     * Skips every "" marker wherever it sits, so the add tile never counts as an image.
     */
    private int imageCount() {
        int n = 0;
        for (String p : mPaths) {
            if (!"".equals(p)) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getItemCount() {
        int count = mPaths.size();
        // Only a trailing add tile is dropped, and only at MAX_IMAGES images or more: four paths
        // plus "" has size 5 but gives 4, so the tile is never bound; three paths plus "" gives 4
        // and the tile shows.
        if (imageCount() >= MAX_IMAGES && count > 0 && "".equals(mPaths.get(count - 1))) {
            count--;
        }
        return count;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        String path = mPaths.get(position);
        if ("".equals(path)) {
            holder.ivScreenshot.setImageResource(R.drawable.dtfeedback_ic_add_screenshot);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivScreenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remaining room is computed at click time; with one image chosen the
                    // listener gets 4 - 1 = 3.
                    mListener.addScreenshot(MAX_IMAGES - imageCount());
                }
            });
        } else {
            Glide.with(mContext).load(path).centerCrop().into(holder.ivScreenshot);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Clears an add-tile listener this recycled holder may still carry, so tapping an
            // image does not open the picker.
            holder.ivScreenshot.setOnClickListener(null);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time, since earlier removals shift
                    // items; a detached holder gives -1 (NO_POSITION), which the range check
                    // rejects.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < mPaths.size()) {
                        mPaths.remove(pos);
                        // A full refresh makes getItemCount run again, so removing one of four
                        // images brings the hidden add tile back.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivScreenshot;
        final ImageView ivDelete;

        Holder(View itemView) {
            super(itemView);
            ivScreenshot = (ImageView) itemView.findViewById(R.id.iv_screenshot);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
