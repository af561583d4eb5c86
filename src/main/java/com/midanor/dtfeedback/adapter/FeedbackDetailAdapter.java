/*
 * Shows image paths or URLs, one per row, loaded by Glide and center-cropped. The list is kept by
 * reference, so the caller's later changes appear after a notify call. A tap passes the whole list
 * and the tapped index as the "images" and "position" extras.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

/** Images of one feedback entry; a tap opens them full screen in PreviewActivity. */
public class FeedbackDetailAdapter extends RecyclerView.Adapter<FeedbackDetailAdapter.Holder> {
    private final List<String> mImages;
    private final Context mContext;

    public FeedbackDetailAdapter(List<String> images, Context context) {
        mImages = images;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Glide.with(mContext).load(mImages.get(position)).centerCrop().into(holder.ivImage);
        // The shared item layout has an iv_delete view; hiding it on every bind keeps this list
        // view-only.
        holder.itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewActivity.class);
                // putStringArrayListExtra accepts only an ArrayList, so the images are copied into
                // one.
                intent.putStringArrayListExtra("images", new ArrayList<>(mImages));
                // The position is read at tap time because the bind-time value can be stale after
                // items move. It is NO_POSITION (-1) while the row is being removed.
                intent.putExtra("position", holder.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        Holder(View itemView) {
            super(itemView);
            // iv_screenshot is the view that both shows the image and takes the tap.
            ivImage = (ImageView) itemView.findViewById(R.id.iv_screenshot);
        }
    }
}
