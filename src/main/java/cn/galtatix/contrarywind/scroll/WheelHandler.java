package cn.galtatix.contrarywind.scroll;

import android.os.Handler;
import android.os.Message;

import cn.galtatix.contrarywind.view.WheelView;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * The no-arg Handler constructor binds to the creating thread's Looper, and messages are handled
 * there.
 */
public final class WheelHandler extends Handler {
    private final WheelView wheel;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(78);
    }

    public WheelHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final native void handleMessage(Message msg);
}
