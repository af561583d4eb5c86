/*
 * Pages a list of department groups through a ViewPager, with up to three department images per
 * page. Pages that leave the pager are kept in a view cache and reused by instantiateItem, which
 * rebinds them. Every page except a partial last one reads the first three entries of its group.
 * When the last page is partial, mRemainder says how many of its slots to fill and the rest are
 * cleared. Tapping an image routes to a web URL or the native department details screen, depending
 * on the department's urlType.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;
import com.midanor.dtview.utils.GlideRoundTransform;

import java.util.LinkedList;
import java.util.List;

public class DepartmentCenterAdapter extends PagerAdapter {

    private Context mContext;
    private List<List<Department.DataBean>> mData;
    /**
     * Holds page views that destroyItem has removed; instantiateItem takes views from its front
     * and gets each one's ViewHolder from the view tag.
     */
    private LinkedList<View> mViewCache = null;
    /**
     * Number of departments on the last page when it is not full; 0 means the last page is full.
     * Only 1 and 2 fill any slots.
     */
    private int mRemainder;

    public DepartmentCenterAdapter(Context context, List<List<Department.DataBean>> data, int remainder) {
        mData = data;
        mContext = context;
        mRemainder = remainder;
        mViewCache = new LinkedList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter behaviour reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages that are already instantiated.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        // With an empty cache a new page is inflated and its holder is stored in the tag.
        // Otherwise the oldest cached view is reused along with the holder already in its tag.
        if (mViewCache.size() == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dtview_department_center_item, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        // Binding happens before the view is attached, whether the view is new or recycled.
        initView(holder, position);
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view;
    }

    private void initView(ViewHolder holder, final int position) {
        // Example: 7 departments grouped in threes give 3 pages and a remainder of 1, so page
        // index 2 takes the partial path and fills only the first image.
        if (position == mData.size() - 1 && mRemainder != 0) {
            initViewWithRemainder(holder, position);
        } else {
            // A full page reads indices 0, 1 and 2, so each group bound here must hold at least
            // three departments.
            if (position < mData.size()) {
                loadImage(mData.get(position).get(0).getRecommendImg(), holder.mIvFirst);
                loadImage(mData.get(position).get(1).getRecommendImg(), holder.mIvSecond);
                loadImage(mData.get(position).get(2).getRecommendImg(), holder.mIvThird);
                // The listeners capture the position and read mData when clicked, so they open
                // whatever department sits at that index at click time.
                holder.mIvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(0));
                    }
                });
                holder.mIvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(1));
                    }
                });
                holder.mIvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(2));
                    }
                });
            }
        }
    }

    private void initViewWithRemainder(ViewHolder holder, final int position) {
        // All three slots are cleared first because a recycled page may still show another page's
        // images and listeners. Slots not filled below stay blank and cannot be tapped.
        clearImage(holder.mIvFirst);
        clearImage(holder.mIvSecond);
        clearImage(holder.mIvThird);
        // A remainder other than 1 or 2 fills no slots, so the page stays empty.
        switch (mRemainder) {
            case 1:
                loadImage(mData.get(position).get(0).getRecommendImg(), holder.mIvFirst);
                holder.mIvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(0));
                    }
                });
                break;
            case 2:
                loadImage(mData.get(position).get(0).getRecommendImg(), holder.mIvFirst);
                loadImage(mData.get(position).get(1).getRecommendImg(), holder.mIvSecond);
                holder.mIvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(0));
                    }
                });
                holder.mIvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOrNative(mData.get(position).get(1));
                    }
                });
                break;
        }
    }

    /**
     * A urlType of 1 opens the URL. Any other value opens DepartmentDetailsActivity through the
     * router, with the department id as id and the URL field as pageId.
     */
    private void openUrlOrNative(Department.DataBean dataBean) {
        if (dataBean.getUrlType() == 1) {
            OpenUrlUtil.openUrl(mContext, dataBean.getUrl());
        } else {
            Routers.open(mContext, "router://DepartmentDetailsActivity?id=" + dataBean.getDepartmentId() + "&pageId=" + dataBean.getUrl());
        }
    }

    private void clearImage(ImageView imageView) {
        // Removing the listener as well stops a blank slot from opening the department that a
        // recycled view last showed.
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);
    }

    private void loadImage(String url, ImageView imageView) {
        // Applies GlideRoundTransform to the image before it is shown.
        Glide.with(mContext).load(url).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 4)}).into(imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Views are appended at the end of the cache and taken from the front, so the view removed
        // longest ago is reused first.
        mViewCache.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private static class ViewHolder {
        private ImageView mIvFirst;
        private ImageView mIvSecond;
        private ImageView mIvThird;

        private ViewHolder(View itemView) {
            mIvFirst = itemView.findViewById(R.id.imageView1);
            mIvSecond = itemView.findViewById(R.id.imageView2);
            mIvThird = itemView.findViewById(R.id.imageView3);
        }
    }
}
