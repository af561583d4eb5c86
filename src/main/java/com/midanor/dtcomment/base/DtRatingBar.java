/*
 * Draws five stars and fills them from left to right up to mRating, clipping the last one for a
 * fraction; 3.5 gives three full stars and half of the fourth. setRating clamps the value to 0..5
 * and redraws. Touch input is off by default. After setEnabled(true), down, move and up events map
 * the x position to 1..5 stars and report each change to the listener.
 */
package com.midanor.dtcomment.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars filled to the rating (0..5); when enabled, a touch sets a whole number of stars. */
public class DtRatingBar extends View {
    private static final int STARS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onChange(float rating, int stars);
    }

    public DtRatingBar(Context context) {
        this(context, null);
    }

    public DtRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts read-only; touches change the rating only after a caller enables the view.
        setEnabled(false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        mRating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    /** Takes a score as the server sends it ("4.5"); anything unreadable counts as 0. */
    public void setRating(String rating) {
        float value = 0f;
        if (!TextUtils.isEmpty(rating)) {
            try {
                value = Float.parseFloat(rating.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        setRating(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit the bar is 16dp high; otherwise it takes the given size. Unless the
        // width is exact, it is five times the height, so 16dp high gives 80dp wide.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (16 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : height * STARS;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star fits in a square whose side is the smaller of the height and a fifth of the
        // width.
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        if (size <= 0) {
            return;
        }
        // The leftover width is split into five equal gaps, one after each star. Width 100 and
        // height 16 give size 16 and gap 4.
        float gap = (getWidth() - size * STARS) / STARS;
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            mPaint.setColor(Color.parseColor("#E0E0E0"));
            canvas.drawPath(mStar, mPaint);
            // The filled share of star i: rating 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and
            // 0 for star 4.
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the filled part of the square paints the highlight colour over only
                // the left side of the grey star.
                canvas.clipRect(left, 0, left + size * fill, size);
                mPaint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        mStar.reset();
        // The star is centred in its square, and the inner radius is 40% of the outer one.
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius, 36 degrees apart, starting
        // straight up at minus 90 degrees.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Rounds the x position up to a whole star: on a bar 100px wide, x = 30 gives
            // ceil(1.5) = 2.
            int stars = (int) Math.ceil(event.getX() / getWidth() * STARS);
            // Clamped to 1..5, so a touch at the left edge still selects one star and a drag past
            // the right end selects five.
            stars = Math.max(1, Math.min(STARS, stars));
            // Comparing with the current rating means a move within the same star does not call
            // the listener again.
            if (stars != mRating) {
                setRating(stars);
                if (mListener != null) {
                    mListener.onChange(mRating, stars);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // The up action is also handled as a click, so click listeners run after the
                // rating is set.
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
