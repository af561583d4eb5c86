/*
 * Holder with no fields or binding logic; it only wraps the item view it is given.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MessageProgressViewHolder extends RecyclerView.ViewHolder {
    public MessageProgressViewHolder(View itemView) {
        super(itemView);
    }
}
