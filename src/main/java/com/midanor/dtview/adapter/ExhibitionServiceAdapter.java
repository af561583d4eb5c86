/*
 * Tells ServiceItemAdapter how to read home exhibition service beans, including the intro text
 * that layouts with an intro view display. A tap passes the bean's name, url, authentication
 * string, level, type, status and id to the shared static open.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

/**
 * Service items of a home exhibition (ServiceInfo beans).
 */
class ExhibitionServiceAdapter extends ServiceItemAdapter<ServiceInfo.DataBean.ExhibitionServiceBean> {
    ExhibitionServiceAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    String name(ServiceInfo.DataBean.ExhibitionServiceBean item) {
        return item.getServiceName();
    }

    @Override
    String img(ServiceInfo.DataBean.ExhibitionServiceBean item) {
        return item.getServiceImg();
    }

    @Override
    String intro(ServiceInfo.DataBean.ExhibitionServiceBean item) {
        // Overrides the base default of null, so intro views here show the bean's text.
        return item.getIntro();
    }

    @Override
    int status(ServiceInfo.DataBean.ExhibitionServiceBean item) {
        return item.getStatus();
    }

    @Override
    void open(ServiceInfo.DataBean.ExhibitionServiceBean item) {
        open(mContext, item.getServiceName(), item.getUrl(), item.getServiceAuthenticationStr(), item.getLevel(), item.getType(), item.getStatus(), item.getServiceId());
    }
}
