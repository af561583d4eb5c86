package cn.galtatix.lib_open.teeregctid.bean;

import com.tfd.sdk.Ld1CjU8gw;

public class ResultModel {
    /**
     * Starts null and is only filled in through the accessors.
     */
    private byte[] idData = null;
    /**
     * Starts at 3. The accessors below expose it boxed as Integer.
     */
    private int status = 3;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(157);
    }

    public native byte[] getIDData();

    public native void setIDData(byte[] data);

    public native Integer getStatus();

    public native void setStatus(Integer status);
}
