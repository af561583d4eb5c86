package com.midanor.dtnews.holder;

import android.view.View;

/**
 * A news row with one picture beside the text (the small-image layout).
 */
public class NewsBigImageViewHolder extends NewsImagesViewHolder {
    public NewsBigImageViewHolder(View itemView) {
        super(itemView);
    }
}
