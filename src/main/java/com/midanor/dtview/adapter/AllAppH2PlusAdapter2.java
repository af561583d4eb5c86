/*
 * Starts with no data and takes its list later through setData. getItemCount shows at most
 * mMaxVisibleServiceCount cells, while getDataSize reports the full list, so a caller can tell
 * whether items are folded away.
 */
package com.midanor.dtview.adapter;

import android.content.Context;

import com.midanor.dtdataengine.bean.ServiceAppInfo;

import java.util.List;

/**
 * AllAppH2PlusAdapter whose data is set later and whose visible cells can be capped (folded list).
 */
public class AllAppH2PlusAdapter2 extends AllAppH2PlusAdapter {
    private int mMaxVisibleServiceCount = Integer.MAX_VALUE;

    public AllAppH2PlusAdapter2(Context context) {
        super(null, context);
    }

    public void setData(List<ServiceAppInfo.ServiceAppInfoBean.ServiceInfoDosBean> data) {
        mData = data;
    }

    public void setMaxVisibleServiceCount(int maxVisibleServiceCount) {
        mMaxVisibleServiceCount = maxVisibleServiceCount;
    }

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        // For example, 10 services with a cap of 8 show 8 cells, and a null list shows 0.
        return Math.min(getDataSize(), mMaxVisibleServiceCount);
    }
}
