package cn.galtatix.lib_open.teeregctid.bean;

import com.tfd.sdk.Ld1CjU8gw;

public class RData {
    public String msg;
    /**
     * Holds "-1" until assigned, and msg stays null until then.
     */
    public String resultCd = "-1";

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(156);
    }

    public native boolean isSuccessful();
}
