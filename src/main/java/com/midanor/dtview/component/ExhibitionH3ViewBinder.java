/*
 * Gives ExhibitionViewBinder the three-card exhibition layout and wraps each inflated view in an
 * ExhibitionH3ViewHolder.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH3ViewHolder;

/**
 * Three picture cards side by side (layout type 2).
 */
public class ExhibitionH3ViewBinder extends ExhibitionViewBinder<ExhibitionH3ViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_h3;
    }

    @Override
    ExhibitionH3ViewHolder createHolder(View view) {
        return new ExhibitionH3ViewHolder(view);
    }
}
