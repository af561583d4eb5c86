/*
 * Turns a fling into wheel scrolling: only the vertical velocity goes to the wheel's scrollBy, and
 * returning true marks the fling as handled.
 */
package cn.galtatix.contrarywind.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galtatix.contrarywind.view.WheelView;

/**
 * 手势监听类
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheel;

    public GestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheel.scrollBy(velocityY);
        return true;
    }
}
