package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionV1V2ViewHolder;

/**
 * One tall card on the left, two stacked on the right.
 */
public class ExhibitionV1V2ViewBinder extends ExhibitionViewBinder<ExhibitionV1V2ViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_v1v2;
    }

    @Override
    ExhibitionV1V2ViewHolder createHolder(View view) {
        return new ExhibitionV1V2ViewHolder(view);
    }
}
