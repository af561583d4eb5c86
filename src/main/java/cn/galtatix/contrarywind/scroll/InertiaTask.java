package cn.galtatix.contrarywind.scroll;

import cn.galtatix.contrarywind.view.WheelView;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.TimerTask;

/**
 * A TimerTask can be scheduled only once, so each scheduling needs a new instance. The fields
 * below persist between runs.
 */
public final class InertiaTask extends TimerTask {
    private final WheelView wheel;
    private int startY;
    private int previousY;
    private int elapsed;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(79);
    }

    public InertiaTask(WheelView wheel, int startY) {
        super();
        this.wheel = wheel;
        this.startY = startY;
        this.previousY = Integer.MAX_VALUE;
        this.elapsed = 0;
    }

    @Override
    public final native void run();
}
