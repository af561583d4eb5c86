package cn.galtatix.lib_open.teeregctid.bean;

import com.google.gson.annotations.SerializedName;
import com.tfd.sdk.Ld1CjU8gw;

import java.io.Serializable;

public class RetData implements Serializable {
    /**
     * Gson maps the JSON keys "resultCode" and "resultDesc" here. dnData uses its own field name,
     * and absent keys keep these defaults.
     */
    @SerializedName("resultCode")
    public int code = 1;
    @SerializedName("resultDesc")
    public String msg;
    public byte[] dnData;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(161);
    }

    public native boolean isSuccessful();
}
