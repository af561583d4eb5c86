/*
 * Binds service beans into the common row layout. All reading, intro text and tap handling come
 * from ExhibitionServiceAdapter.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

/**
 * One row per service: icon, name and introduction.
 */
public class AllAppCommonAdapter extends ExhibitionServiceAdapter {
    public AllAppCommonAdapter(Context context, List<ServiceInfo.DataBean.ExhibitionServiceBean> data) {
        super(data, context, R.layout.dtview_all_app_common_item);
    }
}
