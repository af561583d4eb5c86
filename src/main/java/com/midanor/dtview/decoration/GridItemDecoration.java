/*
 * Works from adapter positions and the span count rather than from screen geometry. Each attached
 * child decides from its position alone whether it ends a row or lies in the last row. It then
 * gets a right line, a bottom line, or both, drawn over the children.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey lines between the cells of a grid: right of every cell but the last of a row, and
 * below every cell but those of the last row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final float mWidth;

    public GridItemDecoration(Context context) {
        this(context, 0xFFEEEEEE);
    }

    GridItemDecoration(Context context, int color) {
        mPaint.setColor(color);
        // Half a dp, never under one pixel: density 1.5 gives 0.75, which is raised to 1, and
        // density 3 gives 1.5.
        mWidth = Math.max(1, context.getResources().getDisplayMetrics().density * 0.5f);
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Ceiling division: 7 items in 3 spans give 3 rows, and the last row holds only position
        // 6.
        int rows = (count + span - 1) / span;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            // With span 3 and 7 items, positions 2 and 5 end rows and 6 is the last item, so none
            // of them gets a right line. A non-grid manager counts as span 1, so no cell gets one.
            if ((position + 1) % span != 0 && position != count - 1) {
                c.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
            }
            // Position 4 in that grid is in row 1, below the last row index 2, so it gets a bottom
            // line; position 6 is in row 2 and gets none.
            if (position / span < rows - 1) {
                c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
            }
        }
    }
}
