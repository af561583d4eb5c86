package cn.galtatix.lib_open.ui.status.provider;

import cn.galtatix.lib_open.ui.status.StatusCallback;
import cn.galtatix.lib_open.ui.status.StatusSource;

import com.tfd.sdk.Ld1CjU8gw;

public class StatusProviderE implements StatusSource {
    static {
        // The library must load before any native method below is called; a static initializer
        // runs it once.
        System.loadLibrary("jade2_Ld1CjU8gw");
        // Runs only after the library has loaded successfully.
        Ld1CjU8gw.interfaceV(899);
    }

    @Override public native int a();
    @Override public native String b();
    @Override public native String c();
    @Override public native String d();
    @Override public native String e();

    @Override public native StatusCallback f();

    @Override public native StatusCallback g();
}
