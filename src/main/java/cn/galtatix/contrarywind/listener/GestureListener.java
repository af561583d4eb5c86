package cn.galtatix.contrarywind.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galtatix.contrarywind.view.WheelView;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * 手势监听类
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Final, so each listener drives the one wheel it was built with.
     */
    private final WheelView wheel;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(75);
    }

    public GestureListener(WheelView wheel) {
        this.wheel = wheel;
    }



    /**
     * Returning true tells GestureDetector that the fling was consumed.
     */
    @Override
    public final native boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
