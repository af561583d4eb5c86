/*
 * Gives ExhibitionViewBinder the two-per-row exhibition layout and builds an
 * ExhibitionH2PlusViewHolder for it, with its flag set to true.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH2PlusViewHolder;

/**
 * The services of an exhibition two to a row.
 */
public class ExhibitionH2PlusViewBinder extends ExhibitionViewBinder<ExhibitionH2PlusViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_h2_plus;
    }

    @Override
    ExhibitionH2PlusViewHolder createHolder(View view) {
        return new ExhibitionH2PlusViewHolder(view, true);
    }
}
