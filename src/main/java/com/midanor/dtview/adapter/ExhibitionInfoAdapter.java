/*
 * Tells ServiceItemAdapter how to read department exhibition beans: name, image and status for
 * display, and the fields passed to the shared static open when a cell is tapped. It supplies no
 * intro, so layouts with an intro view show it empty.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ExhibitionInfo;

import java.util.List;

/**
 * Service items of a department exhibition (ExhibitionInfo beans).
 */
class ExhibitionInfoAdapter extends ServiceItemAdapter<ExhibitionInfo.Exhibition> {
    ExhibitionInfoAdapter(List<ExhibitionInfo.Exhibition> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    String name(ExhibitionInfo.Exhibition item) {
        return item.getServiceName();
    }

    @Override
    String img(ExhibitionInfo.Exhibition item) {
        return item.getServiceImg();
    }

    @Override
    int status(ExhibitionInfo.Exhibition item) {
        return item.getStatus();
    }

    @Override
    void open(ExhibitionInfo.Exhibition item) {
        // Passes name, url, authentication string, level, type, status and id in the order the
        // static open expects.
        open(mContext, item.getServiceName(), item.getUrl(), item.getServiceAuthenticationStr(), item.getLevel(), item.getType(), item.getStatus(), item.getServiceId());
    }
}
