/*
 * Draws divider rectangles over a RecyclerView's attached children from onDrawOver, picking the
 * drawing routine by the type of layout manager. Linear lists get one line per child: at the right
 * edge when items run horizontally, and at the bottom edge when they run vertically. Grids get the
 * right-edge lines plus bottom lines. When drawLast is off, a vertical grid drops the bottom lines
 * for its whole last row. Each rectangle ends at the child's right or bottom edge plus its margin
 * and reaches back by the line width, so it covers the edge of the item. Instances come from
 * Builder, which supplies the color, line width, insets and last-item flag.
 */
package com.midanor.dtview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

public class GeneralDecoration extends RecyclerView.ItemDecoration {
    /**
     * Color string handed to Color.parseColor in init; a string it cannot parse makes construction
     * throw IllegalArgumentException.
     */
    private String mColor;
    /**
     * When false, the final attached child gets no line, and in a vertical grid the whole final
     * row gets no bottom line.
     */
    private boolean mDrawLast;
    private float mDecorationWidth; // 分割线宽度
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    /**
     * Built once in init and reused for every rectangle drawn.
     */
    private Paint mPaint;

    /**
     * Grid布局时使用
     */
    private int mSpanCount;

    /**
     * Private, so instances are made only through Builder.build; each size goes through
     * Tools.px2dp and then Tools.dp2px before it is stored, and init runs after mColor is assigned
     * because it reads it.
     */
    private GeneralDecoration(String color, boolean drawLast,
                              float decorationWidth, int paddingLeft, int paddingTop,
                              int paddingRight, int paddingBottom) {
        mColor = color;
        mDrawLast = drawLast;
        float paddingLeftDp = Tools.px2dp(paddingLeft);
        float paddingTopDp = Tools.px2dp(paddingTop);
        float paddingRightDp = Tools.px2dp(paddingRight);
        float paddingBottomDp = Tools.px2dp(paddingBottom);
        float decorationWidthDp = Tools.px2dp(decorationWidth);
        mPaddingLeft = Tools.dp2px(paddingLeftDp);
        mPaddingTop = Tools.dp2px(paddingTopDp);
        mPaddingRight = Tools.dp2px(paddingRightDp);
        mPaddingBottom = Tools.dp2px(paddingBottomDp);
        mDecorationWidth = Tools.dp2px(decorationWidthDp);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(mColor));
    }

    /**
     * onDrawOver runs after the children are drawn, so the lines paint on top of item content.
     * GridLayoutManager is tested before LinearLayoutManager because it is a subclass and would
     * otherwise take the linear branch. A layout manager of another type, or none, draws nothing
     * here.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // grid 布局
            doGridLayout(c, parent, (GridLayoutManager) layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局
            doStaggeredGridLayout(c, parent, (StaggeredGridLayoutManager) layoutManager);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // linear 布局
            doLinearLayout(c, parent, (LinearLayoutManager) layoutManager);
        }
    }

    private void doStaggeredGridLayout(Canvas c, RecyclerView parent,
                                       StaggeredGridLayoutManager layoutManager) {
    }

    /**
     * Stores the span count before dispatching, because drawHorizontal divides by mSpanCount to
     * work out rows and columns.
     */
    private void doGridLayout(Canvas c, RecyclerView parent, GridLayoutManager layoutManager) {
        int orientation = layoutManager.getOrientation();
        mSpanCount = layoutManager.getSpanCount();

        if (orientation == RecyclerView.HORIZONTAL) {
            drawGridHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        } else {
            drawGridVertical(c, parent, mDrawLast, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    /**
     * A horizontal list has its items side by side, so it gets vertical lines at each child's
     * right edge; a vertical list gets horizontal lines under each child. Insets apply only along
     * the line: top and bottom for vertical lines, left and right for horizontal ones.
     */
    private void doLinearLayout(Canvas c, RecyclerView parent, LinearLayoutManager layoutManager) {
        int orientation = layoutManager.getOrientation();
        if (orientation == RecyclerView.HORIZONTAL) {
            drawLinearLayoutVertical(c, parent, mDrawLast, mPaddingTop, mPaddingBottom);
        } else {
            drawLinearLayoutHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingRight);
        }
    }

    // 绘制竖直方向的分割线
    private void drawLinearLayoutVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingTop, int paddingBottom) {
        // Children are the views currently attached, so last here means the last laid-out child,
        // not necessarily the last adapter item.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 布局倒数第一个是否需要绘制分割线
            boolean isLast = i + 1 == childCount;
            // Breaking at the last index skips only that child, since it is the final iteration.
            if (!drawLast && isLast) {
                break;
            }

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制右侧分割线
            int left = (int) (child.getRight() + param.leftMargin - mDecorationWidth);
            int right = (child.getRight() + param.rightMargin);
            int top = child.getTop() + param.topMargin + paddingTop;
            int bottom = child.getBottom() + param.bottomMargin - paddingBottom;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    // 绘制水平方向的分割线
    private void drawLinearLayoutHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 布局倒数第一个item是否绘制分割线
            boolean isLast = i + 1 == childCount;
            if (!drawLast && isLast) {
                break;
            }

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制线性布局下端分割线
            float left = child.getLeft() + param.leftMargin + paddingLeft;
            float right = child.getRight() + param.rightMargin - paddingRight;
            // Same scheme turned sideways: with getBottom() 120, no margins and width 1, y runs
            // from 119 to 120.
            float top = child.getBottom() + param.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + param.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    // 绘制垂直方向GridView
    private void drawGridVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // 同线性布局
        drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        // 绘制水平分割线
        drawHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    // 绘制水平GridView
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Right-edge lines come from the linear routine, and bottom lines from the five-argument
        // overload, which has no row logic.
        drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        drawGridHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    // 绘制水平方向的线
    private void drawHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        // Rows are the ceiling of childCount / mSpanCount, so 10 children in 4 spans give 3 rows.
        int row = childCount % mSpanCount == 0 ? childCount / mSpanCount : childCount / mSpanCount + 1;
        for (int i = 0; i < childCount; i++) {
            // 最后一行是否需要绘制分割线
            boolean isLastRow = (i + 1) % mSpanCount == 0 ? (i + 1) / mSpanCount == row : (i + 1) / mSpanCount + 1 == row;
            if (!drawLast && isLastRow) {
                break;
            }

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制线性布局下端分割线
            float left = child.getLeft() + param.leftMargin;
            float right = child.getRight() + param.rightMargin;
            float top = child.getBottom() + param.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + param.bottomMargin;
            // 横向第一个
            if ((i + 1) % mSpanCount == 1) {
                left += paddingLeft;
            }

            // 横向最后一个
            if ((i + 1) % mSpanCount == 0) {
                right -= paddingRight;
            }

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Bottom-line pass for horizontal grids: every child gets a line under it, inset by the left
     * and right padding; without drawLast only the final attached child is skipped.
     */
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 横向布局最后一列是否需要绘制分割线
            boolean isLastColumn = i + 1 == childCount;
            if (!drawLast && isLastColumn) {
                break;
            }

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制线性布局下端分割线
            float left = child.getLeft() + param.leftMargin + paddingLeft;
            float right = child.getRight() + param.rightMargin - paddingRight;
            float top = child.getBottom() + param.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + param.bottomMargin;

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Collects the options with defaults of DEFAULT_COLOR, a width of 1, zero insets and no line
     * after the last item. Each setter returns the builder so calls can chain.
     */
    public static class Builder {
        private static final String DEFAULT_COLOR = "#F1F3F4";

        private String mColor = DEFAULT_COLOR;
        private boolean mDrawLast = false;
        private float mDecorationWidth = 1;
        private int mPaddingLeft = 0;
        private int mPaddingRight = 0;
        private int mPaddingTop = 0;
        private int mPaddingBottom = 0;

        public Builder color(String color) {
            mColor = color;
            return this;
        }

        public Builder drawLast(boolean drawLast) {
            mDrawLast = drawLast;
            return this;
        }

        public Builder decorationWidth(float width) {
            mDecorationWidth = width;
            return this;
        }

        public Builder paddingLeft(int paddingLeft) {
            mPaddingLeft = paddingLeft;
            return this;
        }

        public Builder paddingTop(int paddingTop) {
            mPaddingTop = paddingTop;
            return this;
        }

        public Builder paddingRight(int paddingRight) {
            mPaddingRight = paddingRight;
            return this;
        }

        public Builder paddingBottom(int paddingBottom) {
            mPaddingBottom = paddingBottom;
            return this;
        }

        public GeneralDecoration build() {
            // Arguments go in as left, top, right, bottom to match the constructor, which is not
            // the order the fields are declared in here.
            return new GeneralDecoration(mColor, mDrawLast, mDecorationWidth,
                    mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }
}
