/*
 * Shows a DepartmentDetails.DataBeanX as a vertically turning UniversalBanner beside a clickable
 * image. Each bind rebuilds the banner pages from the item's data, with one
 * NewsBannerItemViewHolder2 per page, and starts auto-turning. The bind also stores that banner so
 * the host can later call startTurning and stopTurning. The top margin is applied when holders are
 * created, so setMarginTop must come before the list creates them. The image resource and the
 * click listener are read at bind and click time.
 */
package com.midanor.dtview.component;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.NewsBannerItemViewHolder2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DepartmentNewsBannerViewBinder extends ItemViewBinder<DepartmentDetails.DataBeanX, DepartmentNewsBannerViewBinder.NewsBannerViewHolder> {

    /**
     * Drawable for the news image, applied on each bind, so a change shows only after the item is
     * rebound.
     */
    private @DrawableRes
    int mImgResId;

    /**
     * Banner of the most recently bound holder. startTurning and stopTurning act only on it and do
     * nothing until the first bind sets it.
     */
    private UniversalBanner mUniversalBanner;
    private OnNewsAccessClickListener mOnNewsAccessClickListener;


    /**
     * Top margin in pixels given to each holder as it is created. Holders that already exist keep
     * the margin they got.
     */
    private int mMarginTop;

    @NonNull
    @Override
    protected NewsBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_news_banner, parent, false);
        return new NewsBannerViewHolder(root, mMarginTop);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsBannerViewHolder holder, @NonNull DepartmentDetails.DataBeanX newsBannerInfo) {

        // Each bind replaces the banner's pages with the item's data list and scrolls them
        // vertically; the anonymous creator makes a fresh NewsBannerItemViewHolder2 per page.
        holder.mUniversalBanner.setPages(new BannerHolderCreator<NewsBannerItemViewHolder2>() {
            @Override
            public NewsBannerItemViewHolder2 createHolder() {
                return new NewsBannerItemViewHolder2();
            }
        }, newsBannerInfo.getData(), TransformerType.VERTICAL);

        // Kept so the host can pause or resume this banner without holding the holder.
        mUniversalBanner = holder.mUniversalBanner;

        // The guard stops a rebind from restarting a banner that is already turning.
        if (!holder.mUniversalBanner.isTurning()) {
            holder.mUniversalBanner.startTurning(3000);
        }

        try {
            holder.mIvNews.setImageResource(mImgResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind, but it reads mOnNewsAccessClickListener at click
        // time. A listener set after binding still receives clicks, and with none set, clicks are
        // ignored.
        holder.mIvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNewsAccessClickListener != null) {
                    mOnNewsAccessClickListener.onNewsAccessClick(view);
                }
            }
        });

    }

    /**
     * Resumes auto-turning of the last bound banner. Has no effect before any bind or while the
     * banner is already turning.
     */
    public void startTurning(long turningInterval) {
        if (mUniversalBanner != null && !mUniversalBanner.isTurning()) {
            mUniversalBanner.startTurning(turningInterval);
        }
    }

    /**
     * Stops the last bound banner; has no effect if no item has been bound yet.
     */
    public void stopTurning() {
        if (mUniversalBanner != null) {
            mUniversalBanner.stopTurning();
        }
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }


    // Splits the news items into pages of two; the last page holds any leftover item.
    private List<List<NewsBannerInfo.DataBean>> getNewsData(NewsBannerInfo data) {
        // Null input or a null item list gives null rather than an empty list.
        if (data == null || data.getData() == null) {
            return null;
        }

        // With 5 items, page is 2 and remainder is 1, so page becomes 3, giving pages of items
        // 0-1, 2-3 and 4. With 4 items, the result is two full pages. An empty list gives an empty
        // result.
        int page = data.getData().size() / 2;
        int remainder = data.getData().size() % 2;
        if (remainder != 0) {
            page++;
        }

        List<List<NewsBannerInfo.DataBean>> dataLists = new ArrayList<>(page);
        for (int x = 1; x <= page; x++) {
            // Only the final page can be partial, and only when the count is odd.
            if (x == page && remainder != 0) {
                List<NewsBannerInfo.DataBean> lastPageLists = new ArrayList<>(remainder);
                int cycleCount = (x - 1) * 2;
                for (int i = cycleCount; i < cycleCount + remainder; i++) {
                    lastPageLists.add(data.getData().get(i));
                }
                // Inserting at x - 1 is the same as appending, because pages are added in order
                // starting from 1.
                dataLists.add(x - 1, lastPageLists);
            } else {
                List<NewsBannerInfo.DataBean> fourDataLists = new ArrayList<>(2);
                for (int i = ((x - 1) * 2); i < (x * 2); i++) {
                    fourDataLists.add(data.getData().get(i));
                }
                dataLists.add(x - 1, fourDataLists);
            }
        }
        return dataLists;
    }

    /**
     * Callback for taps on the news image. It gets the tapped view.
     */
    public interface OnNewsAccessClickListener {
        void onNewsAccessClick(View view);
    }

    public void setOnNewsAccessClickListener(OnNewsAccessClickListener onNewsAccessClickListener) {
        mOnNewsAccessClickListener = onNewsAccessClickListener;
    }

    /**
     * Value is in pixels and is read only in onCreateViewHolder.
     */
    public void setMarginTop(int i) {
        mMarginTop = i;
    }


    /**
     * Holds the banner and image found in dtview_news_banner. The banner's point view is hidden
     * once at creation.
     */
    static class NewsBannerViewHolder extends RecyclerView.ViewHolder {

        private UniversalBanner mUniversalBanner;
        private ImageView mIvNews;

        public NewsBannerViewHolder(View itemView, int margin) {
            super(itemView);
            // Removes the root's padding so the top margin alone sets the gap above the item.
            itemView.setPadding(0, 0, 0, 0);
            // The cast relies on the inflate with parent and attachToRoot false having produced
            // RecyclerView layout params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.topMargin = margin;
            mIvNews = (ImageView) itemView.findViewById(R.id.top);
            mUniversalBanner = (UniversalBanner) itemView.findViewById(R.id.universalBanner);
            // Page points stay hidden for every holder.
            mUniversalBanner.setPointViewVisible(false);
        }

    }


}
