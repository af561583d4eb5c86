/*
 * Draws a row of 11 blue bars with random heights on each draw while the view is enabled, and a
 * fixed ic_wave bitmap while it is disabled. onSizeChanged stores the size that onDraw divides
 * into bar widths and gaps.
 */
package com.midanor.dtsearch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.midanor.dtsearch.R;

import java.util.Random;

public class WaveView extends View{
    private static final String TAG = "WaveView";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mWidth;
    private int mHeight;
    private Random random;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#13a6e0"));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        random = new Random();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
        Log.e(TAG, "h============" + h + ",w============" + w);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into 44 units: each bar takes 1 unit and each gap 3, so 11 bars with
        // 11 leading gaps fill exactly 44. For a 440 px width, bars are 10 px wide and gaps 30 px.
        int retc_width = mWidth / 44;
        int space = 3 * mWidth / 44;
        if (isEnabled()) {
            drawWithRandom(canvas, retc_width, space);
        } else {
            drawBitmap(canvas);
        }
    }

    private void drawBitmap(Canvas canvas) {
        Bitmap bitmap;
        // The bitmap is decoded again on every disabled draw and drawn 20 px from the left edge,
        // at the top.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave);
        canvas.drawBitmap(bitmap, 20, 0, mPaint);
    }

    private void drawWithRandom(Canvas canvas, int retc_width, int space) {
        for (int i = 0; i < 11; i++) {
            // nextInt needs a positive bound, so this relies on onSizeChanged having set a
            // non-zero height. Each bar is centred vertically: with a height of 100 and a size of
            // 40, it spans 30 to 70.
            int size = this.random.nextInt(mHeight);
            canvas.drawRect(i * retc_width + (i + 1) * space, (mHeight - size) >> 1,
                    (i + 1) * space + retc_width * (i + 1), (mHeight + size) >> 1, mPaint);
        }
    }
}
