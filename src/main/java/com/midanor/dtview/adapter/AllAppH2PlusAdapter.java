/*
 * Lists a category's services through ServiceItemAdapter and adds a subscribe mark to each cell.
 * In subscribe mode, each bind looks up the service id in the current subscription list, picks the
 * subscribed or add image, and tags the mark with a new SubscribeInfo built from the service. Only
 * unsubscribed marks get a click listener. The setters change no views, so callers must notify the
 * adapter after changing the mode or the subscriptions.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;

import java.util.List;

/**
 * The services of one category, four to a row. In subscribe mode each cell shows an add mark
 * (or a done mark when already subscribed); tapping the mark hands a SubscribeInfo of the
 * service, as the view's tag, to the listener. Otherwise a tap opens the service.
 */
public class AllAppH2PlusAdapter extends ServiceItemAdapter<ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean> {
    /**
     * Off by default, so marks stay hidden until setShowSubscribe(true) and a rebind.
     */
    private boolean mShowSubscribe;
    /**
     * A null list counts as no subscriptions.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    public AllAppH2PlusAdapter(List<ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean> data, Context context) {
        super(data, context, R.layout.dtview_h1_item);
    }

    public void setShowSubscribe(boolean showSubscribe) {
        mShowSubscribe = showSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    /**
     * Linear scan by service id that stops at the first match, so duplicate entries do no harm.
     */
    private boolean isSubscribed(int serviceId) {
        if (mSubscribeInfoList != null) {
            for (SubscribeInfo info : mSubscribeInfoList) {
                if (info.getServiceId() == serviceId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Base binding runs first (name, tint, icon, open on tap), then the mark.
        super.onBindViewHolder(holder, position);
        final ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean item = mData.get(position);
        if (!mShowSubscribe) {
            // Hiding the mark on every bind stops a recycled cell from keeping one from subscribe
            // mode.
            holder.ivSubscribe.setVisibility(View.GONE);
            return;
        }
        holder.ivSubscribe.setVisibility(View.VISIBLE);
        final boolean subscribed = isSubscribed(item.getServiceId());
        holder.ivSubscribe.setImageResource(subscribed ? R.drawable.dtview_ic_subscribed : R.drawable.dtview_ic_subscribe_add);
        // A fresh SubscribeInfo per bind carries the name, image and id to the listener through
        // the tag.
        SubscribeInfo info = new SubscribeInfo();
        info.setName(item.getServiceName());
        info.setImgUrl(item.getServiceImg());
        info.setServiceId(item.getServiceId());
        holder.ivSubscribe.setTag(info);
        // Subscribed cells get a null listener, which clears any listener left on a recycled cell
        // and makes a second subscribe tap do nothing.
        holder.ivSubscribe.setOnClickListener(subscribed ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSubscribeClickListener != null) {
                    mOnSubscribeClickListener.onSubscribeClick(v);
                }
            }
        });
    }

    @Override
    String name(ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean item) {
        return item.getServiceName();
    }

    @Override
    String img(ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean item) {
        return item.getServiceImg();
    }

    @Override
    int status(ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean item) {
        return item.getStatus();
    }

    @Override
    void open(ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean item) {
        // Hands the bean's name, url, authentication string, level, type, status and id to the
        // shared static open.
        open(mContext, item.getServiceName(), item.getUrl(), item.getServiceAuthenticationStr(), item.getLevel(), item.getType(), item.getStatus(), item.getServiceId());
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }
}
