/*
 * Binds home exhibition service beans into the icon-over-name cell layout.
 * ExhibitionServiceAdapter reads each bean and opens it on tap.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

/**
 * Icon-over-name service cells of a four-column exhibition.
 */
public class ExhibitionH4PlusAdapter extends ExhibitionServiceAdapter {
    public ExhibitionH4PlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        super(data, context, R.layout.dtview_h1_item);
    }
}
