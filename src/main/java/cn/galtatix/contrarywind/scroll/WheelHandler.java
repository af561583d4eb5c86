/*
 * Receives the codes that InertiaTask and ScrollTask post from the timer thread, so the wheel is
 * redrawn, settled and reported on this Handler's looper thread.
 */
package cn.galtatix.contrarywind.scroll;

import android.os.Handler;
import android.os.Message;

import cn.galtatix.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    private final WheelView wheel;

    public WheelHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    /** 1000 redraws the wheel, 2000 settles it after a fling, 3000 reports the item settled on. */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheel.invalidate();
                break;
            case 2000:
                wheel.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000:
                wheel.onItemSelected();
                break;
            default:
                break;
        }
    }
}
