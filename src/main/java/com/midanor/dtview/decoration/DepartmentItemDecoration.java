/*
 * Decorates a RecyclerView whose rows come from a shared Items list: it sets gaps between rows
 * and, while the first visible row is a DepartmentInfo scrolled to or above the status bar height,
 * draws a header layout pinned over the top of the list. onDrawOver picks that case and drawView
 * measures, lays out and paints a freshly inflated header onto the canvas. The list is held by
 * reference, so its size is read anew on each call.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtview.R;

import me.drakeet.multitype.Items;

/**此类的作用是:
 * 1.当用户手动添加顶部title数据的时候,当title部分滑出屏幕时,固定组织头部的position
 */

public class DepartmentItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private Items mItems;

    public DepartmentItemDecoration(Context context, Items items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        // Requires a LinearLayoutManager; any other manager throws ClassCastException. A negative
        // position, as with nothing laid out, or one past the items ends drawing.
        int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstPosition < 0 || firstPosition >= mItems.size()) {
            return;
        }
        Object object = mItems.get(firstPosition);
        if (object instanceof DepartmentInfo) {
            // Null when no holder is laid out at that position, in which case nothing is drawn
            // this frame.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstPosition);
            if (viewHolder == null) {
                return;
            }
            //当头部title滑出屏幕时,这个值是负数
            int top = viewHolder.itemView.getTop();
            // Example: with a 72 px status bar, a row top of -30 px draws the header, and a row
            // top of 100 px does not.
            if (top <= Tools.getStatusBarHeight(mContext)) {
                // Inflated against the parent for its layout params but not attached, and inflated
                // again on each draw pass that shows it.
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.dtview_include_department_bottom_head, parent, false);
                drawView(c, headerView, parent);
            }
        }
    }

    private void drawView(Canvas c, View headerView, RecyclerView parent) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(lp);
        }
        int width;
        int height;

        // Example: a 1080 px parent with 24 px padding on each side gives a MATCH_PARENT header an
        // EXACTLY spec of 1032 px and a WRAP_CONTENT header an AT_MOST spec of 1032 px; a fixed
        // width is used exactly.
        width = lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY)
                : lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);

        height = lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY)
                : lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);

        headerView.measure(width, height);
        headerView.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        // draw() paints in the view's own coordinates, so the canvas is shifted to the left
        // padding at y 0; save and restore keep that shift from affecting later drawing.
        c.save();
        c.translate(parent.getPaddingLeft(), 0);
        headerView.draw(c);
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The position is NO_POSITION (-1) for a view with no adapter position, so such a view
        // gets no top gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = Tools.dp2px(10.0F);
        }
        if (position > 0) {
            outRect.top = Tools.dp2px(16.0F);
        }
        // Relies on mItems being non-null, unlike onDrawOver. A single item gets both the 10 dp
        // top gap and the 41 dp bottom gap.
        if (position == mItems.size() - 1) {
            outRect.bottom = Tools.dp2px(41.0F);
        }
    }
}
