/*
 * Binds department exhibition beans into the icon-over-name cell layout. ExhibitionInfoAdapter
 * reads each bean and opens it on tap.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

/**
 * Icon-over-name service cells of a department's four-column exhibition.
 */
public class ExhibitionH4PlusAdapter2 extends ExhibitionInfoAdapter {
    public ExhibitionH4PlusAdapter2(List<ExhibitionInfo.Exhibition> data, Context context) {
        super(data, context, R.layout.dtview_h1_item);
    }
}
