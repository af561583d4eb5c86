/*
 * Measures itself at 12 dp per star, then draws five ten-point star paths across its width. Each
 * star is drawn first in grey, then in gold clipped to the filled part of its square.
 */
package com.midanor.dtview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, filled from the left by the given fraction (0 to 1).
 */
public class StarView extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mStar;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        // Clamped, so 1.4 shows five full stars and -0.2 shows none.
        mStar = Math.max(0, Math.min(1, star));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        // Five stars with half-star gaps: at density 2, size 24 gives width 120 + 48 = 168 and
        // height 24.
        setMeasuredDimension(resolveSize(size * COUNT + size / 2 * (COUNT - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        // Star centres are spaced evenly between half a height from each end: width 168 and height
        // 24 give step 36 and centres at 12, 48, 84, 120 and 156.
        float step = COUNT > 1 ? (getWidth() - size) / (COUNT - 1) : 0;
        float filled = mStar * COUNT;
        for (int i = 0; i < COUNT; i++) {
            mPath.reset();
            float cx = size / 2 + i * step;
            float cy = size / 2;
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                // Even points sit at half the height and odd points at a fifth of it, 36 degrees
                // apart, starting straight up.
                float r = k % 2 == 0 ? size / 2 : size / 5;
                float x = (float) (cx + r * Math.cos(a));
                float y = (float) (cy + r * Math.sin(a));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setColor(Color.LTGRAY);
            canvas.drawPath(mPath, mPaint);
            // A value of 0.7 gives filled 3.5: stars 0 to 2 are full, star 3 is clipped to its
            // left half, and star 4 stays grey.
            float part = Math.max(0, Math.min(1, filled - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(cx - size / 2, 0, cx - size / 2 + size * part, size);
                mPaint.setColor(0xFFFFB400);
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }
}
