package cn.galtatix.lib_open.c;

import com.tfd.sdk.Ld1CjU8gw;

public class CtidValidator {
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(151);
    }

    /**
     * Only this overload is public; the private ones are reachable only from this class or native
     * code.
     */
    public native static boolean a(String ctid);

    private static native boolean a(String ctid, String ctid1);

    private static native boolean b(String ctid);
}
