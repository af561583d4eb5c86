package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH2H3ViewHolder;

/**
 * A row of two picture cards above a row of three.
 */
public class ExhibitionH2H3ViewBinder extends ExhibitionViewBinder<ExhibitionH2H3ViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_h2h3;
    }

    @Override
    ExhibitionH2H3ViewHolder createHolder(View view) {
        return new ExhibitionH2H3ViewHolder(view);
    }
}
