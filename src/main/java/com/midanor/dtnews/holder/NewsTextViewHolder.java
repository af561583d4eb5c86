package com.midanor.dtnews.holder;

import android.view.View;

/**
 * A text-only news row: what the base holder binds.
 */
public class NewsTextViewHolder extends BaseNewsViewHolder {
    public NewsTextViewHolder(View itemView) {
        super(itemView);
    }
}
