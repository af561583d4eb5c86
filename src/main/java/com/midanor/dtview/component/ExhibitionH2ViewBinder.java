/*
 * Gives ExhibitionViewBinder the two-card exhibition layout and wraps each inflated view in an
 * ExhibitionH2ViewHolder.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH2ViewHolder;

/**
 * Two picture cards side by side (layout type 1).
 */
public class ExhibitionH2ViewBinder extends ExhibitionViewBinder<ExhibitionH2ViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_h2;
    }

    @Override
    ExhibitionH2ViewHolder createHolder(View view) {
        return new ExhibitionH2ViewHolder(view);
    }
}
