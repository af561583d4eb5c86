package cn.galtatix.lib_open.a.d;

import android.content.Context;
import android.content.Intent;

import cn.galtatix.lib_open.core.liveness.AbstractLiveness;

import com.tfd.sdk.Ld1CjU8gw;

public class ProxyCallback extends AbstractLiveness {
    static {
        // Loaded in the static initializer so every native method below is bound before first use;
        // the call after it needs the library already loaded.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(958);
    }

    /**
     * Only hands the context to AbstractLiveness; all behaviour lives in the native overrides.
     */
    public ProxyCallback(Context context) {
        super(context);
    }

    @Override
    public native void a(Intent intent);

    @Override
    public native void deliver(byte[] data);

    @Override
    public native void notify(boolean success, String msg);
}
