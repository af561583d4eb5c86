package com.midanor.dtview.component;

import android.view.View;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder3;

/**
 * The services of an exhibition four to a row (layout type 0).
 */
public class ExhibitionH4PlusViewBinder3 extends ExhibitionViewBinder<ExhibitionH4PlusViewHolder3> {
    @Override
    int layoutId() {
        return R.layout.dtview_exhibition_item_h4_plus;
    }

    @Override
    ExhibitionH4PlusViewHolder3 createHolder(View view) {
        return new ExhibitionH4PlusViewHolder3(view, true);
    }
}
