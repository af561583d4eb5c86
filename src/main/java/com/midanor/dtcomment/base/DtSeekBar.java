/*
 * Draws a horizontal rating bar. A light rounded bar fills the whole view, and a coloured rounded
 * bar covers the fraction of the width given by the rating. onMeasure records the size, and onDraw
 * uses the recorded size on each draw. setRating stores the value and posts an invalidate, so it
 * can be called from a thread other than the UI thread.
 */
package com.midanor.dtcomment.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DtSeekBar extends View {

    private String mColorBackground = "#F2F2F2";
    private String mColorForeground = "#FFDC73";
    /**
     * Treated as a fraction of the width. For example, 0.6 on a view 200 px wide fills 120 px. The
     * default 0 draws no visible foreground.
     */
    private float mRating;
    private int mHeight, mWidth;
    private RectF rect = new RectF();
    private Paint mPaint = new Paint();

    public DtSeekBar(Context context) {
        super(context);
    }

    public DtSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, whatever the measure mode, so wrap_content fills the
        // space the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mHeight = height;
        mWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //底部矩形设置
        rect.bottom = mHeight;
        rect.top = 0;
        rect.left = 0;
        rect.right = mWidth;
        mPaint.setColor(Color.parseColor(mColorBackground));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        // The corner radius uses integer division. A height of 11 gives 5 + 1 = 6, which rounds
        // the ends fully.
        canvas.drawRoundRect(rect, mHeight / 2 + 1, mHeight / 2 + 1, mPaint);

        //顶部矩形设置
        mPaint.setColor(Color.parseColor(mColorForeground));
        // Only the right edge changes, so the foreground reuses the top, bottom and left set for
        // the background. For example, a width of 300 and a rating of 0.5 gives a right edge of
        // 150.
        rect.right = mWidth * mRating;
        canvas.drawRoundRect(rect, mHeight / 2 + 1, mHeight / 2 + 1, mPaint);
    }

    public void setRating(float rating) {
        this.mRating = rating;
        //刷新视图
        postInvalidate();
    }
}
