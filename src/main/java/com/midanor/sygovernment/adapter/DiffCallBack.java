/*
 * Works out, for DiffUtil, how an old and a new Items list differ, so a RecyclerView can redraw
 * only the rows that changed. DiffUtil first asks for both sizes. It then calls areItemsTheSame to
 * pair rows, and areContentsTheSame on each pair it matched. Rows pair up here whenever their
 * runtime classes match. Content is compared with equals() for five known bean types, and any
 * other type is reported as changed.
 */
package com.midanor.sygovernment.adapter;

import android.support.v7.util.DiffUtil;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;

import me.drakeet.multitype.Items;

/**
 * Description :通过DiffUtil来实现，局部刷新RecyclerView
 */

public class DiffCallBack extends DiffUtil.Callback {

    /**
     * Both lists are kept as passed in; either may be null, and a null list counts as empty.
     */
    private Items mOldData;
    private Items mNewData;

    public DiffCallBack(Items oldData, Items newData) {
        this.mOldData = oldData;
        this.mNewData = newData;
    }


    @Override
    public int getOldListSize() {
        // A null old list gives size 0, so DiffUtil treats every new row as an insert; the same
        // holds the other way in getNewListSize.
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Both elements must be non-null, because getClass is called on each of them.
        Object oldInfo = mOldData.get(oldItemPosition);
        Object newInfo = mNewData.get(newItemPosition);
        // Only the class is checked, so any two BannerInfo rows count as the same item, and
        // DiffUtil then falls through to areContentsTheSame to decide whether to rebind.
        return oldInfo.getClass() == newInfo.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldInfo = mOldData.get(oldItemPosition);
        Object newInfo = mNewData.get(newItemPosition);
        // The class check makes the casts below valid, since newInfo is then the same type as
        // oldInfo.
        if (oldInfo.getClass() == newInfo.getClass()) {
            if (oldInfo instanceof BannerInfo) {
                return compareBannerInfo((BannerInfo) oldInfo, (BannerInfo) newInfo);
            }
            if (oldInfo instanceof ExhibitionInfo) {
                return compareExhibitionInfo((ExhibitionInfo) oldInfo, (ExhibitionInfo) newInfo);
            }
            if (oldInfo instanceof NewsBannerInfo) {
                return compareNewsBannerInfo((NewsBannerInfo) oldInfo, (NewsBannerInfo) newInfo);
            }
            if (oldInfo instanceof SubscribeExhibitionInfo) {
                return compareSubscribe((SubscribeExhibitionInfo) oldInfo, (SubscribeExhibitionInfo) newInfo);
            }
            if (oldInfo instanceof ServiceInfo.DataBean) {
                return compareServiceInfo((ServiceInfo.DataBean) oldInfo, (ServiceInfo.DataBean) newInfo);
            }
        }
        // Reached on a class mismatch or an unlisted type; returning false makes DiffUtil rebind
        // that row.
        return false;
    }

    /**
     * Each compare helper returns the bean's own equals(), so without an override it would compare
     * object identity.
     */
    private boolean compareServiceInfo(ServiceInfo.DataBean oldInfo, ServiceInfo.DataBean newInfo) {
        return oldInfo.equals(newInfo);
    }

    private boolean compareSubscribe(SubscribeExhibitionInfo oldInfo, SubscribeExhibitionInfo newInfo) {
        return oldInfo.equals(newInfo);
    }

    private boolean compareNewsBannerInfo(NewsBannerInfo oldInfo, NewsBannerInfo newInfo) {
        return oldInfo.equals(newInfo);
    }

    private boolean compareExhibitionInfo(ExhibitionInfo oldInfo, ExhibitionInfo newInfo) {
        return oldInfo.equals(newInfo);
    }

    private boolean compareBannerInfo(BannerInfo oldInfo, BannerInfo newInfo) {
        return oldInfo.equals(newInfo);
    }
}
