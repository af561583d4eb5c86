package cn.galtatix.lib_open.a.d;

import android.content.Context;
import android.os.Bundle;

import com.tfd.sdk.Ld1CjU8gw;

public class SessionLauncher implements LaunchCallback, DataSource {

    static {
        // Static initializer runs once per class load, before any of the native overloads of a or
        // b can be called.
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(797);
    }

    /**
     * Overloads differ only by argument list; keep the signatures exactly as declared, since the
     * native side binds to them.
     */
    @Override
    public native void a(Context context);

    public native void a(Context context, Bundle bundle);

    @Override
    public native void a(Context context, String str);

    @Override
    public native void a(Context context, String str, String str2);

    @Override
    public native void b(Context context);
}
