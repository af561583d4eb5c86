/*
 * Binds department news items into a RecyclerView, choosing per item among a banner carousel,
 * full-width pictures, a background-picture headline, a text summary, a titled thumbnail and a
 * three-thumbnail row, all held in one inflated row layout. Each bind first hides the optional
 * sub-views and restores defaults the holder captured at creation, then the item's type (1 to 4)
 * or, for any other type, its modality (1 to 5) decides which sub-views are shown and what they
 * load. Picture heights follow the screen width, scaled by an optional "a:b" content rate. Taps
 * open links through OpenUrlUtil, and most paths set its static name and title fields to the item
 * title first.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.component.NewsViewBinder;
import com.midanor.dtview.holder.NewsBannerViewHolder;
import com.midanor.dtview.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsListAdapter extends RecyclerView.Adapter<SpecialNewsListAdapter.NewsListViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held as given; the adapter reads it by position but never changes it.
     */
    private List<DepartmentDetails.DataBeanX.DataBean> mData;
    /**
     * Scratch slots for the three-thumbnail layout, reassigned on every bind of that modality.
     */
    private String pic0;
    private String pic1;
    private String pic2;
    private NewsViewBinder.OnRefreshListener onRefreshListener;

    public SpecialNewsListAdapter(Context context, List<DepartmentDetails.DataBeanX.DataBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position inflates the same layout and viewType is ignored, so any holder can be
        // reused for any item; this is why each bind must reset state.
        View view = mInflater.inflate(R.layout.item_news_in_special, parent, false);
        NewsListViewHolder holder = new NewsListViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(NewsListViewHolder holder, int position) {
        final DepartmentDetails.DataBeanX.DataBean dataItem = mData.get(position);
        // Only the text is set here; whether the time is shown is decided below, after the reset
        // hides it.
        if (dataItem.getCreate_at() != null) {
            holder.tvNewsTime.setText(dataItem.getCreate_at());
        } else {
            holder.tvNewsTime.setVisibility(View.GONE);
        }
        // The whole row opens the item's link.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type "3" treats the link content as a page exhibition id and opens it
                // through a custom-scheme URL; other types open the link content directly when it
                // is non-empty.
                if (!TextUtils.isEmpty(dataItem.getLink_type()) && dataItem.getLink_type().equals("3")) {
                    String url = "syzwfw://pageexhibition?pageexhibitionid=" + dataItem.getLink_content();
                    OpenUrlUtil.openUrl(mContext, url);
                } else if (!TextUtils.isEmpty(dataItem.getLink_content())) {
                    // The static name and title are set before openUrl is called.
                    OpenUrlUtil.mName = dataItem.getTitle();
                    OpenUrlUtil.mTitle = dataItem.getTitle();
                    OpenUrlUtil.openUrl(mContext, dataItem.getLink_content());
                }
            }
        });
        // Base height for picture areas is half the screen width, e.g. 1080 px wide gives 540; the
        // type branches may override it with the content rate.
        holder.ivBigPic.getLayoutParams().height = Tools.getScreenWidth() / 2;
        holder.ivBigPicZhuanti.getLayoutParams().height = Tools.getScreenWidth() / 2;
        holder.rlWithBgkPic.getLayoutParams().height = Tools.getScreenWidth() / 2;
        // Reset step: a recycled holder may still show views from its previous item, so the
        // optional views are hidden before the branches below reveal only what this item needs.
        holder.bannerNews.setVisibility(View.GONE);
        holder.llWithRightPic.setVisibility(View.GONE);
        holder.ivBigPic.setVisibility(View.GONE);
        holder.ivBigPicZhuanti.setVisibility(View.GONE);
        holder.llWithThreePic.setVisibility(View.GONE);
        holder.rlWithBgkPic.setVisibility(View.GONE);
        holder.tvNewsTime.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.ivRightPic.setVisibility(View.GONE);
        // Restores gravity and max lines captured in the holder constructor, undoing the changes
        // made for modality 2 with type 6 on an earlier bind.
        holder.tvContent.setGravity(holder.contentGravity);
        holder.tvContent.setMaxLines(holder.contentMaxLines);
        ((ViewGroup.MarginLayoutParams) holder.ivBigPicZhuanti.getLayoutParams()).topMargin = holder.zhuantiTopMargin;

        if (1 == dataItem.getType()) {
            //轮播图
            final List<String> linkList = new ArrayList<>();
            final List<String> urlList = new ArrayList<>();
            if (dataItem.getPics() != null) {
                // Comma-separated picture URLs become the banner pages; split always yields at
                // least one element, so index 0 exists below.
                String[] picList = dataItem.getPics().split(",");
                for (int i = 0; i < picList.length; i++) {
                    linkList.add(picList[i]);
                }
                // The first picture is also loaded into the banner view itself, with the big
                // default drawable as fallback.
                BitmapUtil.loadFitCenterImage(mContext, picList[0], holder.bannerNews, R.drawable.default_home_big_pic);
            }
            // Link URLs are comma-separated in the same order as the pictures, so banner page i
            // opens link i.
            if (!TextUtils.isEmpty(dataItem.getLink_content())) {
                String[] strs = dataItem.getLink_content().split(",");
                for (int i = 0; i < strs.length; i++) {
                    urlList.add(strs[i]);
                }
            } else {
                // With no links the list holds one empty string, so every page click passes "" to
                // openUrl.
                urlList.add("");
            }

            // Content rate "a:b" sets the banner height to width*a/b, e.g. "1:2" on a 1080 px
            // screen gives 540 and "3:4" gives 810.
            if (!TextUtils.isEmpty(dataItem.getContent_rate())) {
                String[] rates = dataItem.getContent_rate().split(":");
                int rate1 = Integer.valueOf(rates[0]);
                int rate2 = Integer.valueOf(rates[1]);
                holder.bannerNews.getLayoutParams().height = Tools.getScreenWidth() * rate1 / rate2;
            } else {
                holder.bannerNews.getLayoutParams().height = Tools.getScreenWidth() / 2;
            }

            // The holder creator makes a NewsBannerViewHolder for each page in linkList.
            holder.bannerNews.setPages(new BannerHolderCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new NewsBannerViewHolder();
                }
            }, linkList, TransformerType.DEFAULT)
                    .setOnItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onBannerItemClickListener(int position) {
                            OpenUrlUtil.mName = dataItem.getTitle();
                            OpenUrlUtil.mTitle = dataItem.getTitle();
                            // A page index past the number of links falls back to an empty URL
                            // instead of indexing out of range.
                            OpenUrlUtil.openUrl(mContext, position < urlList.size() ? urlList.get(position) : "");
                        }
                    });


            holder.bannerNews.setPageIndicator();
            // Turning starts only if not already running, so rebinding does not restart it; 3000
            // is passed as its interval.
            if (!holder.bannerNews.isTurning()) {
                holder.bannerNews.startTurning(3000);
            }
            holder.bannerNews.setVisibility(View.VISIBLE);
        } else if (2 == dataItem.getType()) {
            //只有大图
            if (dataItem.getPics() != null) {
                // Types 2 and 3 follow the same steps: load the picture or show the default
                // background, then apply the content rate.
                BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
            } else {
                holder.ivBigPic.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            // Only changes the height when a rate is present; otherwise the half-width set above
            // stays.
            setPicHeight(dataItem, holder.ivBigPic);

            holder.ivBigPic.setVisibility(View.VISIBLE);

        } else if (3 == dataItem.getType()) {
            //一张大图
            if (dataItem.getPics() != null) {
                BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPic, R.drawable.default_home_big_pic);
            } else {
                holder.ivBigPic.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            setPicHeight(dataItem, holder.ivBigPic);
            holder.ivBigPic.setVisibility(View.VISIBLE);

        } else if (4 == dataItem.getType()) {
            //全栏大图专题
            if (dataItem.getPics() != null) {
                BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPicZhuanti, R.drawable.default_home_big_pic);
            } else {
                holder.ivBigPicZhuanti.setBackgroundResource(R.drawable.default_home_big_pic);
            }
            setPicHeight(dataItem, holder.ivBigPicZhuanti);
            holder.ivBigPicZhuanti.setVisibility(View.VISIBLE);


        } else {
            // Types other than 1 to 4 are laid out by modality; type 5 additionally shows the news
            // time.
            if (5 == dataItem.getType()) {
                holder.tvNewsTime.setVisibility(View.VISIBLE);
            }
            if (1 == dataItem.getModality()) {
                //带背景的新闻
                if (5 == dataItem.getType()) {
                    // With a background picture the time moves onto the overlay text, so the plain
                    // time view is hidden again.
                    holder.tvBkgNewsTime.setText(dataItem.getCreate_at());
                    holder.tvNewsTime.setVisibility(View.GONE);
                }
                holder.rlWithBgkPic.setVisibility(View.VISIBLE);
                holder.tvTitleWithBkgPic.setText(dataItem.getTitle());
                if (dataItem.getPics() != null) {
                    // The picture is loaded into the background container, while the no-picture
                    // fallback goes to the separate ivBkgPic image.
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.rlWithBgkPic, R.drawable.default_home_big_pic);
                } else {
                    holder.ivBkgPic.setImageResource(R.drawable.default_home_big_pic);
                }
            } else if (2 == dataItem.getModality()) {
                //文字或名字栏目标题旁边多一个新闻摘要
                if (5 == dataItem.getType()) {
                    holder.llWithRightPic.setVisibility(View.VISIBLE);
                    holder.tvTitleRightPic.setText(dataItem.getTitle());
                } else if (6 == dataItem.getType()) {
                    // Type 6 shows the whole intro centered; the reset at the top of bind undoes
                    // this for the next item.
                    holder.tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                }
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(dataItem.getIntro());

            } else if (3 == dataItem.getModality()) {
                //标题带缩率图
                holder.llWithRightPic.setVisibility(View.VISIBLE);
                holder.ivRightPic.setVisibility(View.VISIBLE);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                if (dataItem.getPics() != null) {
                    BitmapUtil.loadAllImage(mContext, dataItem.getPics(), holder.ivRightPic, R.drawable.default_home_small_pic);
                } else {
                    holder.ivRightPic.setImageResource(R.drawable.default_home_small_pic);
                }
            } else if (4 == dataItem.getModality()) {
                //三张缩率图
                pic0 = null;
                pic1 = null;
                pic2 = null;
                // Only one to three pieces fill the slots; zero pieces or more than three (e.g.
                // "a,b,c,d") leave all three null.
                String[] picList = dataItem.getPics() != null ? dataItem.getPics().split(",") : new String[0];
                if (3 == picList.length) {
                    pic0 = picList[0];
                    pic1 = picList[1];
                    pic2 = picList[2];
                } else if (2 == picList.length) {
                    pic0 = picList[0];
                    pic1 = picList[1];
                } else if (1 == picList.length) {
                    pic0 = picList[0];
                }
                holder.llWithThreePic.setVisibility(View.VISIBLE);
                holder.llWithRightPic.setVisibility(View.VISIBLE);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                // Slots without a URL are passed as null to the loader with the small default
                // drawable.
                BitmapUtil.loadAllImage(mContext, pic0, holder.ivPicFirst, R.drawable.default_home_small_pic);
                BitmapUtil.loadAllImage(mContext, pic1, holder.ivPicSecond, R.drawable.default_home_small_pic);
                BitmapUtil.loadAllImage(mContext, pic2, holder.ivPicThird, R.drawable.default_home_small_pic);

            } else if (5 == dataItem.getModality()) {
                //大图专题（名字和大图）
                if (dataItem.getPics() != null) {
                    BitmapUtil.loadFitCenterImage(mContext, dataItem.getPics(), holder.ivBigPicZhuanti, R.drawable.default_home_big_pic);
                } else {
                    holder.ivBigPicZhuanti.setBackgroundResource(R.drawable.default_home_big_pic);
                }
                // Assumes the picture's parent is a LinearLayout; the 20 px top margin is reset on
                // the next bind from zhuantiTopMargin.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivBigPicZhuanti.getLayoutParams();
                lp.setMargins(0, 20, 0, 0);
                holder.ivBigPicZhuanti.setLayoutParams(lp);
                holder.tvTitleRightPic.setText(dataItem.getTitle());
                holder.ivBigPicZhuanti.setVisibility(View.VISIBLE);
                holder.llWithRightPic.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Scales any picture container, not only ivBigPic, to width*a/b when the rate contains ':',
     * e.g. "9:16" on a 1080 px screen gives 607; without a colon the existing height is kept.
     */
    private void setPicHeight(DepartmentDetails.DataBeanX.DataBean dataItem, RelativeLayout ivBigPic) {
        if (dataItem.getContent_rate() != null && dataItem.getContent_rate().contains(":")) {
            String[] rates = dataItem.getContent_rate().split(":");
            int rate1 = Integer.valueOf(rates[0]);
            int rate2 = Integer.valueOf(rates[1]);
            ivBigPic.getLayoutParams().height = Tools.getScreenWidth() * rate1 / rate2;
        }
    }

    /**
     * Holds the views of the shared row layout plus the layout defaults that bind restores before
     * each item.
     */
    public static class NewsListViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitleRightPic;
        TextView tvBkgNewsTime;
        TextView tvNewsTime;
        TextView tvContent;
        TextView tvTitleWithBkgPic;
        ImageView ivRightPic;
        ImageView ivPicFirst;
        ImageView ivPicSecond;
        ImageView ivPicThird;
        ImageView ivBkgPic;
        LinearLayout llWithRightPic;
        LinearLayout llLayout;
        LinearLayout llWithThreePic;
        RelativeLayout ivBigPic;
        RelativeLayout ivBigPicZhuanti;
        RelativeLayout rlWithBgkPic;
        UniversalBanner bannerNews;
        /**
         * Values read from the inflated layout in the constructor, used as the baseline each bind
         * resets to.
         */
        int contentGravity;
        int contentMaxLines;
        int zhuantiTopMargin;

        public NewsListViewHolder(View itemView) {
            super(itemView);
            tvTitleRightPic = (TextView) itemView.findViewById(R.id.tv_title_right_pic);
            ivRightPic = (ImageView) itemView.findViewById(R.id.iv_right_pic);
            llWithRightPic = (LinearLayout) itemView.findViewById(R.id.ll_with_right_pic);
            ivBigPicZhuanti = (RelativeLayout) itemView.findViewById(R.id.iv_big_pic_zhuanti);
            ivBigPic = (RelativeLayout) itemView.findViewById(R.id.iv_big_pic);
            ivPicFirst = (ImageView) itemView.findViewById(R.id.iv_pic_first);
            ivPicSecond = (ImageView) itemView.findViewById(R.id.iv_pic_second);
            ivPicThird = (ImageView) itemView.findViewById(R.id.iv_pic_third);
            llWithThreePic = (LinearLayout) itemView.findViewById(R.id.ll_with_three_pic);
            llLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            ivBkgPic = (ImageView) itemView.findViewById(R.id.iv_bkg_pic);
            tvTitleWithBkgPic = (TextView) itemView.findViewById(R.id.tv_title_with_bkg_pic);
            rlWithBgkPic = (RelativeLayout) itemView.findViewById(R.id.rl_with_bgk_pic);
            tvNewsTime = (TextView) itemView.findViewById(R.id.tv_news_time);
            bannerNews = (UniversalBanner) itemView.findViewById(R.id.banner_news);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvBkgNewsTime = (TextView) itemView.findViewById(R.id.tv_bkg_news_time);
            contentGravity = tvContent.getGravity();
            contentMaxLines = tvContent.getMaxLines();
            // Cast to MarginLayoutParams so the margin can be read whatever the parent layout
            // type.
            zhuantiTopMargin = ((ViewGroup.MarginLayoutParams) ivBigPicZhuanti.getLayoutParams()).topMargin;
        }
    }

    public void setOnRefreshListener(NewsViewBinder.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

}
