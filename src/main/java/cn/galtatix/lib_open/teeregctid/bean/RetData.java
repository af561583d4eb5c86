/*
 * Carries a server answer that Gson maps from the JSON names resultCode and resultDesc, plus
 * dnData bytes; code starts at 1, so only a parsed or set 0 counts as success.
 */
package cn.galtatix.lib_open.teeregctid.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetData implements Serializable {
    @SerializedName("resultCode")
    public int code = 1;
    @SerializedName("resultDesc")
    public String msg;
    public byte[] dnData;

    public boolean isSuccessful() {
        return code == 0;
    }
}
