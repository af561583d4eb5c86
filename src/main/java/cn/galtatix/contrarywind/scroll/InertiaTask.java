/*
 * Timer step that eases the wheel toward an item after scrolling. Each run shifts the wheel's
 * total scroll, asks the handler to redraw with message 1000, and stops once the offset is within
 * one pixel or, on a non-looping wheel, at either end of the list. Stopping cancels the scheduled
 * task and posts 3000 so the selected item is reported.
 */
package cn.galtatix.contrarywind.scroll;

import cn.galtatix.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTask extends TimerTask {
    private final WheelView wheel;
    private int startY;
    private int previousY;
    private int elapsed;

    public InertiaTask(WheelView wheel, int startY) {
        super();
        this.wheel = wheel;
        this.startY = startY;
        // Integer.MAX_VALUE marks that no run has happened yet; the first run replaces it with
        // startY.
        this.previousY = Integer.MAX_VALUE;
        this.elapsed = 0;
    }

    /** One step of settling: a tenth of the offset left, until the item is centred. */
    @Override
    public final void run() {
        if (previousY == Integer.MAX_VALUE) {
            previousY = startY;
        }
        elapsed = (int) (previousY * 0.1F);
        if (elapsed == 0) {
            // Example: previousY 7 gives (int) 0.7 = 0, so the step becomes 1; without this,
            // offsets under 10 would never shrink and the task would never stop.
            elapsed = previousY < 0 ? -1 : 1;
        }
        if (Math.abs(previousY) <= 1) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(3000);
            return;
        }
        wheel.setTotalScrollY(wheel.getTotalScrollY() + elapsed);
        if (!wheel.isLoop()) {
            float itemHeight = wheel.getItemHeight();
            float top = (-wheel.getInitPosition()) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
            if (wheel.getTotalScrollY() <= top || wheel.getTotalScrollY() >= bottom) {
                // Undoes the step that reached an end, so the wheel stays at the last offset
                // inside the list.
                wheel.setTotalScrollY(wheel.getTotalScrollY() - elapsed);
                wheel.cancelFuture();
                wheel.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheel.getHandler().sendEmptyMessage(1000);
        previousY = previousY - elapsed;
    }
}
