/*
 * Draws a vertical list of items around a centre row and moves it by a single scroll offset,
 * totalScrollY, counted in pixels from initPosition. Finger moves change the offset directly.
 * Flings and releases hand off to ScrollTask and InertiaTask, which run on a private single-thread
 * executor and read and write the offset through the public getters and setters. At most one such
 * task is held in future, and every new one cancels the last. The centre index is derived from the
 * offset by getCurrentItem, either wrapping (cyclic) or clamped, and is reported to the listener
 * 200 ms after onItemSelected.
 */
package cn.galtatix.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.galtatix.contrarywind.listener.GestureListener;
import cn.galtatix.contrarywind.scroll.InertiaTask;
import cn.galtatix.contrarywind.scroll.ScrollTask;
import cn.galtatix.contrarywind.scroll.WheelHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 3D滚轮控件: a vertical wheel of items; a fling scrolls it with inertia and it settles on the
 * item nearest the centre, which it reports to its listener.
 */
public class WheelView extends View {
    /**
     * The kind of movement that ended. Only FLING and DAGGLE make smoothScroll settle; CLICK just
     * stops any running task.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Returned by getHandler, so the scroll tasks and other callers that use the view's handler
     * reach this one.
     */
    private final Handler handler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    /**
     * One thread, so scroll and settle tasks never run at the same time. It is not final because a
     * detach shuts it down and an attach replaces it.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    OnItemSelectedListener onItemSelectedListener;
    private List<?> items = new ArrayList<>();
    private boolean loop;
    private int initPosition;
    private int itemsVisible = 7;
    private float itemHeight;
    /**
     * Positive values move toward later items. setCurrentItem resets it to 0, so the new item sits
     * exactly at the centre.
     */
    private float totalScrollY;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        // Disabling long press means holding a finger still never fires a long-press gesture in
        // place of a drag.
        gestureDetector.setIsLongpressEnabled(false);
        // The text size is 18 sp converted to pixels. Each row is twice the font spacing tall, and
        // measuring and drawing all use that height.
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getFontSpacing() * 2;
    }

    public void setItems(List<?> items) {
        this.items = items;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The item at the centre. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row. For example, initPosition 3, totalScrollY 130 and itemHeight
        // 50 give 3 + round(2.6) = 6. With 5 items, cyclic mode wraps this to 1, while plain mode
        // clamps it to 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        // Java's % keeps the sign, so adding count and taking % again maps negatives into range:
        // -2 with 5 items gives ((-2) + 5) % 5 = 3.
        return loop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    /** Starts an inertial scroll at this velocity. */
    public void scrollBy(float velocityY) {
        // Cancelling first keeps a single task in future, so the old one can no longer be
        // cancelled once it is replaced.
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new ScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles on the item nearest the centre. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            // The positive remainder of the offset within one row. It works for negative offsets
            // too: -30 with itemHeight 50 gives (-30 + 50) % 50 = 20.
            int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            // Snaps to the nearer row boundary. With itemHeight 50, a remainder of 30 (more than
            // half) gives +20 forward, and a remainder of 10 gives -10 back.
            offset = offset > itemHeight / 2.0F ? (int) (itemHeight - offset) : -offset;
            future = executor.scheduleWithFixedDelay(new InertiaTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Reports the item at the centre to the listener. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The index is read when the report runs, not now, so it reflects where the wheel
            // stands 200 ms later.
            postDelayed(new SelectedReport(this), 200L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach shuts the executor down and it cannot be restarted, so a reattached view needs
        // a new one before it can scroll.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        handler.removeMessages(2000);
        super.onDetachedFromWindow();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's height spec and is always itemsVisible rows. For example, a
        // row of 48 px with 7 rows gives 336 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * itemsVisible));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Truncates toward zero, and shift holds the remainder. Together they place the row that
        // the offset has partly scrolled past.
        int center = initPosition + (int) (totalScrollY / itemHeight);
        float shift = totalScrollY % itemHeight;
        // Draws itemsVisible/2 rows on each side of the centre: with 7, that is i from -3 to 3.
        for (int i = -itemsVisible / 2; i <= itemsVisible / 2; i++) {
            int index = center + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // In plain mode, rows before the first item or after the last stay blank instead
                // of wrapping.
                continue;
            }
            // Subtracting half of ascent plus descent (ascent is negative) centres the text
            // vertically on the row line rather than resting it on its baseline.
            float y = getHeight() / 2.0F + i * itemHeight - shift - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2.0F, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures the detector consumes skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen coordinates stay steady even while the view itself moves.
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes previousY - rawY positive, which raises the offset
                // and brings later items to the centre.
                totalScrollY += previousY - event.getRawY();
                previousY = event.getRawY();
                invalidate();
                break;
            default:
                // Every other action, such as up or cancel, settles on the nearest row.
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }

    /**
     * A Runnable tied to a single WheelView; its run reports the selected item to that view's listener.
     */
    private static class SelectedReport implements Runnable {
        final WheelView view;

        SelectedReport(WheelView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // The listener is read again here, at run time.
            view.onItemSelectedListener.onItemSelected(view.getCurrentItem());
        }
    }
}
