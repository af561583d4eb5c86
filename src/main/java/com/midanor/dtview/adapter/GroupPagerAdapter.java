/*
 * Shows exhibitions as swipeable pages of up to four tiles, each with a name, a status-tinted
 * image and a tap action that opens the service's URL. The caller supplies the data already
 * grouped into pages, plus how many items the last page holds. instantiateItem takes a view from
 * the recycled pool or inflates a new one, fills it through initView, and adds it to the
 * container. destroyItem detaches views and returns them to that pool. The pool is why every fill
 * must overwrite all four slots, including the blank ones.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The ViewPager treats the page view itself as the page key. Views are reused across positions, so
 * no slot may keep content from an earlier page.
 */
public class GroupPagerAdapter extends PagerAdapter {

    /**
     * Outer list is pages. Each inner list is that page's exhibitions in slot order, index 0 to 3.
     * The reference is stored as given, not copied, so later changes by the caller show up on
     * click.
     */
    private List<List<ExhibitionInfo.Exhibition>> mData;
    private Context mContext;
    /**
     * Item count on the last page when it is partial, expected in 1..3. Zero means the last page
     * is full and is rendered like any other page.
     */
    private int mRemainder;
    /**
     * Pool of detached page views, filled by destroyItem and drained from the front by
     * instantiateItem. Each view carries its ViewHolder as its tag.
     */
    private LinkedList<View> mViewCache = null;

    public GroupPagerAdapter(Context context, List<List<ExhibitionInfo.Exhibition>> data, int remainder) {
        mData = data;
        mContext = context;
        mRemainder = remainder;
        mViewCache = new LinkedList<>();
    }

    /**
     * The inherited default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
     * pages that are already attached. They keep their old content until they are destroyed and
     * instantiated again.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A null page list gives an empty pager rather than an exception.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        ViewHolder viewHolder;
        // New views are inflated only when the pool is empty. A fresh ViewHolder is attached once,
        // as the tag, so recycled views skip the findViewById lookups.
        if (mViewCache.size() == 0) {
            // Passing no parent means the layout's root params are ignored. The explicit
            // MATCH_PARENT sizes in addView below supply them instead.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.dtview_group_pager_item, null, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            // A pooled view still shows the data and click listeners of its previous position.
            // initView must overwrite all of it.
            itemView = mViewCache.removeFirst();
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // The view is filled before it is attached, so the container never shows stale content
        // from a recycled view.
        initView(viewHolder, position);
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    /**
     * A full page requires at least four items in its inner list, since slots 0 to 3 are read
     * unconditionally. Example: 10 exhibitions grouped as [4,4,2] with mRemainder 2. Positions 0
     * and 1 take the full branch, and position 2 goes to initViewWithRemainder.
     */
    private void initView(ViewHolder viewHolder, final int position) {
        // Only the last position is treated as partial, and only when mRemainder is nonzero. With
        // mRemainder 0, the last page must hold four items like the others.
        if (position == mData.size() - 1 && mRemainder != 0) {
            initViewWithRemainder(viewHolder, position);
        } else {
            // Guards against a position at or past the end of mData, which leaves the view as it
            // was.
            if (position < mData.size()) {
                viewHolder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                viewHolder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
                viewHolder.mTvThird.setText(mData.get(position).get(2).getServiceName());
                viewHolder.mTvFourth.setText(mData.get(position).get(3).getServiceName());

                // The tint comes from each item's status value, which is also passed to openUrl on
                // tap.
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvFirst, mData.get(position).get(0).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvSecond, mData.get(position).get(1).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvThird, mData.get(position).get(2).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvFourth, mData.get(position).get(3).getStatus());

                // Glide loads the image asynchronously into the same ImageView that was just
                // tinted. Reusing the view simply starts a new load for the new item.
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(viewHolder.mIvFirst);
                Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(viewHolder.mIvSecond);
                Glide.with(mContext).load(mData.get(position).get(2).getServiceImg()).into(viewHolder.mIvThird);
                Glide.with(mContext).load(mData.get(position).get(3).getServiceImg()).into(viewHolder.mIvFourth);

                // The listener captures only the position and reads mData again on each tap. A tap
                // therefore uses whatever item is at that index at click time, not a copy taken at
                // bind time.
                viewHolder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All seven values come from the same item, which is slot 0 of this page.
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String serviceName = mData.get(position).get(0).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int infoType = mData.get(position).get(0).getType();
                        int id = mData.get(position).get(0).getServiceId();
                        // OpenUrlUtil.mTitle is a static field shared by every caller. It is
                        // assigned just before openUrl, so the title matches the tile that was
                        // tapped.
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Same pattern as the first tile, reading slot 1 of the page.
                viewHolder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(1).getLevel();
                        String url = mData.get(position).get(1).getUrl();
                        String serviceName = mData.get(position).get(1).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(1).getServiceAuthenticationStr();
                        int status = mData.get(position).get(1).getStatus();
                        int infoType = mData.get(position).get(1).getType();
                        int id = mData.get(position).get(1).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Same pattern, reading slot 2.
                viewHolder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(2).getLevel();
                        String url = mData.get(position).get(2).getUrl();
                        String serviceName = mData.get(position).get(2).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(2).getServiceAuthenticationStr();
                        int status = mData.get(position).get(2).getStatus();
                        int infoType = mData.get(position).get(2).getType();
                        int id = mData.get(position).get(2).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Same pattern, reading slot 3.
                viewHolder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(3).getLevel();
                        String url = mData.get(position).get(3).getUrl();
                        String serviceName = mData.get(position).get(3).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(3).getServiceAuthenticationStr();
                        int status = mData.get(position).get(3).getStatus();
                        int infoType = mData.get(position).get(3).getType();
                        int id = mData.get(position).get(3).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });
            }
        }
    }

    // The last page holds only mRemainder items; the unused slots of a recycled view are cleared.
    private void initViewWithRemainder(ViewHolder viewHolder, final int position) {
        // Each case fills the first mRemainder slots exactly as a full page does, then blanks the
        // rest. Example: mRemainder 1 fills slot 0 and clears slots 2, 3 and 4 of the layout, that
        // is the second, third and fourth tiles.
        switch (mRemainder) {
            case 1:
                viewHolder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvFirst, mData.get(position).get(0).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(viewHolder.mIvFirst);
                viewHolder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String serviceName = mData.get(position).get(0).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int infoType = mData.get(position).get(0).getType();
                        int id = mData.get(position).get(0).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Clearing the text and bitmap stops a recycled view from showing the item that
                // last used this slot.
                viewHolder.mTvSecond.setText("");
                viewHolder.mIvSecond.setImageBitmap(null);
                // A no-op listener replaces any listener left from a full page. Otherwise tapping
                // this blank tile would open the service the earlier page had in this slot.
                viewHolder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.mTvThird.setText("");
                viewHolder.mIvThird.setImageBitmap(null);
                viewHolder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.mTvFourth.setText("");
                viewHolder.mIvFourth.setImageBitmap(null);
                viewHolder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Two items: slots 0 and 1 get data and tap actions, and the third and fourth tiles
            // are blanked.
            case 2:
                viewHolder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                viewHolder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvFirst, mData.get(position).get(0).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvSecond, mData.get(position).get(1).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(viewHolder.mIvFirst);
                Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(viewHolder.mIvSecond);
                viewHolder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String serviceName = mData.get(position).get(0).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int infoType = mData.get(position).get(0).getType();
                        int id = mData.get(position).get(0).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                viewHolder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(1).getLevel();
                        String url = mData.get(position).get(1).getUrl();
                        String serviceName = mData.get(position).get(1).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(1).getServiceAuthenticationStr();
                        int status = mData.get(position).get(1).getStatus();
                        int infoType = mData.get(position).get(1).getType();
                        int id = mData.get(position).get(1).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Blanked the same way as in case 1, with text, bitmap and listener all reset.
                viewHolder.mTvThird.setText("");
                viewHolder.mIvThird.setImageBitmap(null);
                viewHolder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.mTvFourth.setText("");
                viewHolder.mIvFourth.setImageBitmap(null);
                viewHolder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Three items: only the fourth tile is blanked.
            case 3:
                viewHolder.mTvFirst.setText(mData.get(position).get(0).getServiceName());
                viewHolder.mTvSecond.setText(mData.get(position).get(1).getServiceName());
                viewHolder.mTvThird.setText(mData.get(position).get(2).getServiceName());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvFirst, mData.get(position).get(0).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvSecond, mData.get(position).get(1).getStatus());
                ColorFilterUtil.setImageViewColorFilter(viewHolder.mIvThird, mData.get(position).get(2).getStatus());
                Glide.with(mContext).load(mData.get(position).get(0).getServiceImg()).into(viewHolder.mIvFirst);
                Glide.with(mContext).load(mData.get(position).get(1).getServiceImg()).into(viewHolder.mIvSecond);
                Glide.with(mContext).load(mData.get(position).get(2).getServiceImg()).into(viewHolder.mIvThird);
                viewHolder.mLlFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(0).getLevel();
                        String url = mData.get(position).get(0).getUrl();
                        String serviceName = mData.get(position).get(0).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(0).getServiceAuthenticationStr();
                        int status = mData.get(position).get(0).getStatus();
                        int infoType = mData.get(position).get(0).getType();
                        int id = mData.get(position).get(0).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                viewHolder.mLlSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(1).getLevel();
                        String url = mData.get(position).get(1).getUrl();
                        String serviceName = mData.get(position).get(1).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(1).getServiceAuthenticationStr();
                        int status = mData.get(position).get(1).getStatus();
                        int infoType = mData.get(position).get(1).getType();
                        int id = mData.get(position).get(1).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                viewHolder.mLlThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = mData.get(position).get(2).getLevel();
                        String url = mData.get(position).get(2).getUrl();
                        String serviceName = mData.get(position).get(2).getServiceName();
                        String serviceAuthenticationStr = mData.get(position).get(2).getServiceAuthenticationStr();
                        int status = mData.get(position).get(2).getStatus();
                        int infoType = mData.get(position).get(2).getType();
                        int id = mData.get(position).get(2).getServiceId();
                        OpenUrlUtil.mTitle = serviceName;
                        OpenUrlUtil.openUrl(mContext, url, serviceAuthenticationStr, level, infoType, status, id);
                    }
                });

                // Fourth slot cleared. Its old listener is replaced by a no-op for the same reason
                // as in case 1.
                viewHolder.mTvFourth.setText("");
                viewHolder.mIvFourth.setImageBitmap(null);
                viewHolder.mLlFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view goes back to the pool, not to the garbage collector, so the next instantiateItem
     * reuses it. The pool has no size limit and only grows as pages are destroyed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view must leave the container before it can be added again under another position.
        container.removeView(view);
        // The view keeps its ViewHolder tag and its old content until initView overwrites it.
        mViewCache.add(view);
    }

    /**
     * Holds the twelve child views of one page: for each of the four tiles, its clickable row,
     * image and text. This lets binding skip repeated lookups.
     */
    private static class ViewHolder {
        private ImageView mIvFirst;
        private ImageView mIvSecond;
        private ImageView mIvThird;
        private ImageView mIvFourth;
        private TextView mTvFirst;
        private TextView mTvSecond;
        private TextView mTvThird;
        private TextView mTvFourth;
        private LinearLayout mLlFirst;
        private LinearLayout mLlSecond;
        private LinearLayout mLlThird;
        private LinearLayout mLlFourth;

        /**
         * The lookups run once per inflated view. The casts assume the layout declares these ids
         * with these widget types.
         */
        private ViewHolder(View rootView) {
            mLlFirst = (LinearLayout) rootView.findViewById(R.id.ll_first);
            mLlSecond = (LinearLayout) rootView.findViewById(R.id.ll_second);
            mLlThird = (LinearLayout) rootView.findViewById(R.id.ll_third);
            mLlFourth = (LinearLayout) rootView.findViewById(R.id.ll_fourth);
            mIvFirst = (ImageView) rootView.findViewById(R.id.iv_first);
            mIvSecond = (ImageView) rootView.findViewById(R.id.iv_second);
            mIvThird = (ImageView) rootView.findViewById(R.id.iv_third);
            mIvFourth = (ImageView) rootView.findViewById(R.id.iv_fourth);
            mTvFirst = (TextView) rootView.findViewById(R.id.tv_first);
            mTvSecond = (TextView) rootView.findViewById(R.id.tv_second);
            mTvThird = (TextView) rootView.findViewById(R.id.tv_third);
            mTvFourth = (TextView) rootView.findViewById(R.id.tv_fourth);
        }
    }
}
