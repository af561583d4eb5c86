/*
 * Gives the shared exhibition binder this block's layout and a holder built on the inflated view.
 * Inflating and binding both happen in the parent class.
 */
package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionV2V2ViewHolder;

/**
 * Two columns of two stacked cards.
 */
public class ExhibitionV2V2ViewBinder extends ExhibitionViewBinder<ExhibitionV2V2ViewHolder> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_v2v2;
    }

    @Override
    ExhibitionV2V2ViewHolder createHolder(View view) {
        return new ExhibitionV2V2ViewHolder(view);
    }
}
