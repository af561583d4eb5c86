/*
 * Binds department exhibition beans into the common row layout. ExhibitionInfoAdapter reads each
 * bean and opens the tapped service.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

/**
 * One row per department service: icon and name.
 */
public class ExhibitionHorizontalAdapter extends ExhibitionInfoAdapter {
    public ExhibitionHorizontalAdapter(List<ExhibitionInfo.Exhibition> data, Context context) {
        super(data, context, R.layout.dtview_all_app_common_item);
    }
}
