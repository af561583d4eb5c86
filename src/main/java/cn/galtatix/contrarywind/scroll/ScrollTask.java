package cn.galtatix.contrarywind.scroll;

import cn.galtatix.contrarywind.view.WheelView;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.TimerTask;

/**
 * java.util.Timer calls run on its own thread, not the UI thread.
 */
public final class ScrollTask extends TimerTask {
    private final WheelView wheel;
    private final float velocity;
    private float lastPosition;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(77);
    }

    public ScrollTask(WheelView wheel, float velocity) {
        super();
        this.wheel = wheel;
        this.velocity = velocity;
        // Initial value before any run; Integer.MAX_VALUE is widened to float here.
        this.lastPosition = Integer.MAX_VALUE;
    }

    @Override
    public final native void run();
}
