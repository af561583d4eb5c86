package cn.galtatix.contrarywind.view;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * A Runnable tied to a single WheelView; its native run acts on that view.
 */
class WheelView$1 implements Runnable {
    final WheelView view;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(80);
    }

    WheelView$1(WheelView view) {
        this.view = view;
    }

    @Override
    public native void run();
}
