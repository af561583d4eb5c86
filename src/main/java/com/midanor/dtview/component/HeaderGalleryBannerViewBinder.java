/*
 * Binds a BannerInfo item to a row that holds a GalleryBanner, with a 12 dp page margin, the
 * GalleryTransformer2 page transform and no point indicator. When the item's data list is null or
 * empty, a single placeholder DataBean takes its place, so the gallery still has one page. The
 * last bound gallery is kept in a field, so startTurning and stopTurning can be driven from
 * outside the adapter. Auto-turning runs only when there are two or more pages.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.transform.GalleryTransformer2;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.HeaderGalleryBannerItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 首页顶部画廊banner
 */

public class HeaderGalleryBannerViewBinder extends ItemViewBinder<BannerInfo, HeaderGalleryBannerViewBinder.HeaderBannerViewHolder> {

    /**
     * Gallery from the most recent bind. It is null until then, so the public turning methods
     * check it.
     */
    private GalleryBanner mGalleryBanner;
    /**
     * Placeholder list reused across binds. It is cleared before each use, so after an empty item
     * is bound it holds exactly one DataBean.
     */
    private List<BannerInfo.DataBean> mEmptyList = new ArrayList<>();

    @NonNull
    @Override
    protected HeaderBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_header_gallery_banner, parent, false);
        return new HeaderBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderBannerViewHolder holder, @NonNull BannerInfo item) {
        // Null or empty data becomes a one-element list whose DataBean has a fixed placeholder
        // image string. The item is changed in place, so a later bind of the same item finds size
        // 1 and skips this step.
        if (item == null || item.getData() == null || item.getData().size() == 0) {
            mEmptyList.clear();
            BannerInfo.DataBean dataBean = new BannerInfo.DataBean();
            dataBean.setImgUrl("空banner");
            mEmptyList.add(dataBean);
            item.setData(mEmptyList);
        }
        holder.mGalleryBanner.setPages(new BannerHolderCreator<HeaderGalleryBannerItemViewHolder>() {
            @Override
            public HeaderGalleryBannerItemViewHolder createHolder() {
                return new HeaderGalleryBannerItemViewHolder();
            }
        }, item.getData());
        // The dots are hidden, and the margin and transformer are set again on every bind after
        // setPages.
        holder.mGalleryBanner.setPointViewVisible(false);
        mGalleryBanner = holder.mGalleryBanner;
        // The page gap is 12 dp, which Tools.dp2px converts to pixels for the ViewPager.
        mGalleryBanner.getViewPager().setPageMargin(Tools.dp2px(12));
        mGalleryBanner.setPageTransformer(new GalleryTransformer2());
        // After the placeholder step there is always at least one page. With exactly one, the
        // gallery is frozen and any running turn stops. Otherwise swiping is turned on and turning
        // starts at an interval of 3000 if it is not already running.
        if (1 >= item.getData().size()) {
            holder.mGalleryBanner.setCanScroll(false);
            if (holder.mGalleryBanner.isTurning()) {
                holder.mGalleryBanner.stopTurning();
            }
        } else {
            holder.mGalleryBanner.setCanScroll(true);
            if (!holder.mGalleryBanner.isTurning()) {
                holder.mGalleryBanner.startTurning(3000);
            }
        }
    }

    /**
     * Does nothing before the first bind or while the gallery is already turning.
     */
    public void startTurning(long duration) {
        if (mGalleryBanner != null && !mGalleryBanner.isTurning()) {
            mGalleryBanner.startTurning(duration);
        }
    }

    public void stopTurning() {
        if (mGalleryBanner != null) {
            mGalleryBanner.stopTurning();
        }
    }

    class HeaderBannerViewHolder extends RecyclerView.ViewHolder {
        private GalleryBanner mGalleryBanner;

        public HeaderBannerViewHolder(View itemView) {
            super(itemView);
            // Not recyclable, so this row's gallery is never rebound to another position.
            setIsRecyclable(false);
            mGalleryBanner = (GalleryBanner) itemView.findViewById(R.id.banner);
        }

    }
}
