package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.ui.status.StatusCallback;
import cn.galtatix.lib_open.ui.status.StatusSource;

import com.tfd.sdk.Ld1CjU8gw;

public class StatusProviderC implements StatusSource {
    static {
        // A missing library throws UnsatisfiedLinkError here, and later uses of the class then
        // fail with NoClassDefFoundError.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(884);
    }

    @Override public native int a();
    @Override public native String b();
    @Override public native String c();
    @Override public native String d();
    @Override public native String e();

    @Override public native StatusCallback f();

    @Override public native StatusCallback g();
}
