/*
 * Binds a BannerInfo item to a row that holds a UniversalBanner. Each page is built from one entry
 * of the item's data list. Auto-turning starts or stops depending on how many pages there are.
 * onCreateViewHolder inflates the row and looks up the banner once. onBindViewHolder fills the
 * pages, adds the indicator and keeps the last bound banner in a field, so code outside the
 * adapter can call startTurning and stopTurning.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.HeaderBannerItemViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @description 首页顶部banner
 */

public class HeaderBannerViewBinder extends ItemViewBinder<BannerInfo, HeaderBannerViewBinder.HeaderBannerViewHolder> {

    /**
     * Banner from the most recent bind. It is null until the first onBindViewHolder, which is why
     * startTurning and stopTurning check it.
     */
    private UniversalBanner mUniversalBanner;

    @NonNull
    @Override
    protected HeaderBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_header_banner, parent, false);
        return new HeaderBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderBannerViewHolder holder, @NonNull BannerInfo item) {
        // This creator gives each page a fresh HeaderBannerItemViewHolder, and the pages come from
        // item.getData() with the DEFAULT transformer.
        holder.mUniversalBanner.setPages(new BannerHolderCreator<HeaderBannerItemViewHolder>() {
            @Override
            public HeaderBannerItemViewHolder createHolder() {
                return new HeaderBannerItemViewHolder();
            }
        }, item.getData(), TransformerType.DEFAULT);
        holder.mUniversalBanner.setPageIndicator();
        mUniversalBanner = holder.mUniversalBanner;

        // With zero or one page, swiping is turned off and any running auto-turn is stopped. With
        // two or more, swiping is turned on and turning starts at an interval of 3000 unless it is
        // already running, so a rebind does not restart the timer.
        if (1 >= item.getData().size()) {
            holder.mUniversalBanner.setCanScroll(false);
            if (holder.mUniversalBanner.isTurning()) {
                holder.mUniversalBanner.stopTurning();
            }
        } else {
            holder.mUniversalBanner.setCanScroll(true);
            if (!holder.mUniversalBanner.isTurning()) {
                holder.mUniversalBanner.startTurning(3000);
            }
        }
    }

    /**
     * Does nothing before the first bind or while the banner is already turning. It does not look
     * at the page count.
     */
    public void startTurning(long duration) {
        if (mUniversalBanner != null && !mUniversalBanner.isTurning()) {
            mUniversalBanner.startTurning(duration);
        }
    }

    public void stopTurning() {
        if (mUniversalBanner != null) {
            mUniversalBanner.stopTurning();
        }
    }

    class HeaderBannerViewHolder extends RecyclerView.ViewHolder {
        private UniversalBanner mUniversalBanner;

        public HeaderBannerViewHolder(View itemView) {
            super(itemView);
            // Marked non-recyclable, so this banner and its turning state are never handed to
            // another row position.
            setIsRecyclable(false);
            mUniversalBanner = (UniversalBanner) itemView.findViewById(R.id.banner);
        }

    }
}
