/*
 * Timer step that animates a fling on the wheel. The first run clamps the velocity to ±2000. Each
 * later run moves the total scroll by a hundredth of the current velocity, cuts 20 off its
 * magnitude and posts 1000 to redraw. Once the magnitude is 20 or less, it cancels the task and
 * posts 2000 so the handler settles the wheel.
 */
package cn.galtatix.contrarywind.scroll;

import cn.galtatix.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    private final WheelView wheel;
    private final float velocity;
    private float lastPosition;

    public ScrollTask(WheelView wheel, float velocity) {
        super();
        this.wheel = wheel;
        this.velocity = velocity;
        this.lastPosition = Integer.MAX_VALUE;
    }

    /** One step of a fling: the wheel moves by the velocity, which decays; at rest it settles. */
    @Override
    public final void run() {
        if (lastPosition == Integer.MAX_VALUE) {
            lastPosition = Math.abs(velocity) > 2000F ? (velocity > 0 ? 2000F : -2000F) : velocity;
        }
        if (Math.abs(lastPosition) <= 20F) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Example: velocity 1500 gives dy 15, so the scroll drops by 15 and the next run uses
        // 1480; a positive velocity lowers totalScrollY.
        int dy = (int) (lastPosition / 100F);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - dy);
        if (!wheel.isLoop()) {
            float itemHeight = wheel.getItemHeight();
            float top = (-wheel.getInitPosition()) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
            // Within a quarter item of an end on a non-looping wheel, that limit becomes the
            // position before this step, so any step moving further that way is clamped back to
            // it.
            if (wheel.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheel.getTotalScrollY() + dy;
            } else if (wheel.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheel.getTotalScrollY() + dy;
            }
            if (wheel.getTotalScrollY() <= top) {
                // Hitting a limit sets a velocity of 40 pointing back inward, which the decay
                // below cuts to 20, so the next run stops and settles.
                lastPosition = 40F;
                wheel.setTotalScrollY((int) top);
            } else if (wheel.getTotalScrollY() >= bottom) {
                wheel.setTotalScrollY((int) bottom);
                lastPosition = -40F;
            }
        }
        lastPosition = lastPosition < 0.0F ? lastPosition + 20F : lastPosition - 20F;
        wheel.getHandler().sendEmptyMessage(1000);
    }
}
