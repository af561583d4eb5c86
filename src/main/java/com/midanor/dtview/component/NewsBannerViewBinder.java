/*
 * Binds a NewsBannerInfo item to a row with a news image and a UniversalBanner of news entries.
 * The banner uses the VERTICAL transformer and one NewsBannerItemViewHolder2 per page. Once bound,
 * the banner auto-turns at an interval of 3000 whatever the page count. The last bound banner is
 * kept so startTurning and stopTurning work from outside the adapter. The image comes from a
 * drawable id set on the binder, and its clicks go to one binder-wide listener. getNewsData splits
 * a data list into pairs.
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

import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.NewsBannerItemViewHolder2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class NewsBannerViewBinder extends ItemViewBinder<NewsBannerInfo, NewsBannerViewBinder.NewsBannerViewHolder> {

    /**
     * Last bound banner. It is null until the first bind, which is why the turning methods check
     * it.
     */
    private UniversalBanner mUniversalBanner;
    /**
     * Drawable for the news image. It is 0 until setImgResId is called.
     */
    private int mImgResId;

    @NonNull
    @Override
    protected NewsBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_news_banner, parent, false);
        return new NewsBannerViewHolder(view);

    }

    @Override
    protected void onBindViewHolder(@NonNull NewsBannerViewHolder holder, @NonNull NewsBannerInfo item) {
        holder.mUniversalBanner.setPages(new BannerHolderCreator<NewsBannerItemViewHolder2>() {
            @Override
            public NewsBannerItemViewHolder2 createHolder() {
                return new NewsBannerItemViewHolder2();
            }
        }, item.getData(), TransformerType.VERTICAL);

        mUniversalBanner = holder.mUniversalBanner;

        // Starts only when the banner is not already turning, so a rebind does not reset the
        // timer.
        if (!holder.mUniversalBanner.isTurning()) {
            holder.mUniversalBanner.startTurning(3000);
        }

        // A NotFoundException for the image id is logged, and binding goes on to the click
        // listener.
        try {
            holder.mIvNews.setImageResource(mImgResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        holder.mIvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time. With no listener set, taps on the image do nothing.
                if (mOnNewsAccessClickListener != null) {
                    mOnNewsAccessClickListener.onNewsAccessClick(view);
                }
            }
        });
    }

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

    public void setImgResId(@DrawableRes int imgResId) {
        this.mImgResId = imgResId;
    }

    /**
     * Groups the data list, in order, into sublists of at most two, and returns null for a null
     * item or data. Example: 5 entries give cnt 2 and rem 1, so cnt becomes 3 and the result is
     * [[0,1],[2,3],[4]]. 4 entries give [[0,1],[2,3]], and 0 entries give an empty list.
     */
    private List<List<NewsBannerInfo.DataBean>> getNewsData(NewsBannerInfo item) {
        if (item == null || item.getData() == null) {
            return null;
        }
        int cnt = item.getData().size() / 2; //除数2
        int rem = item.getData().size() % 2; //余数
        if (rem != 0)
            ++cnt; //如果不能整除，行数+1

        List<List<NewsBannerInfo.DataBean>> list = new ArrayList<>(cnt);

        for (int i = 1; i <= cnt; ++i) {
            // Only the last row takes this branch, and only when the size is odd. Then rem is 1,
            // so the row holds just the final entry.
            if (i == cnt && rem != 0) {
                //如果是最后一行，并且有余数
                List<NewsBannerInfo.DataBean> subList = new ArrayList<>(rem);
                int j;
                for (j = (i - 1) * 2; j < (i - 1) * 2 + rem; j++) {
                    subList.add(item.getData().get(j)); //不够2，取剩下数据放到最后行的列表中
                }
                // Index i - 1 always equals the list's current size, so this add is an append.
                list.add(i - 1, subList);
            } else {
                List<NewsBannerInfo.DataBean> subList = new ArrayList<>(2);
                int j;
                // A full row takes indexes 2(i-1) and 2(i-1)+1. For i = 2 that is entries 2 and 3.
                for (j = (i - 1) * 2; j < i * 2; j++) {
                    subList.add(item.getData().get(j));
                }
                list.add(i - 1, subList);
            }

        }

        return list;
    }

    static class NewsBannerViewHolder extends RecyclerView.ViewHolder {

        private UniversalBanner mUniversalBanner;
        private ImageView mIvNews;

        public NewsBannerViewHolder(View itemView) {
            super(itemView);
            mIvNews = (ImageView) itemView.findViewById(R.id.top);
            mUniversalBanner = (UniversalBanner) itemView.findViewById(R.id.universalBanner);
            // Page dots are hidden once per holder rather than on every bind.
            mUniversalBanner.setPointViewVisible(false);
        }
    }

    /**
     * Shared by all rows and read only when the image is clicked.
     */
    private OnNewsAccessClickListener mOnNewsAccessClickListener;

    public void setOnNewsAccessClickListener(OnNewsAccessClickListener onNewsAccessClickListener) {
        mOnNewsAccessClickListener = onNewsAccessClickListener;
    }

    public interface OnNewsAccessClickListener {
        void onNewsAccessClick(View view);
    }
}
