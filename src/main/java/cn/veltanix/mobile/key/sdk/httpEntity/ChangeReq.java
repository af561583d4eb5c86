/*
 * Request fields for a key change. fingerStatus is an int here, while EnvUtils reports it as a
 * String.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class ChangeReq {
    public String phonePubKey;
    public String deviceInfo;
    public int fingerStatus;
    public String eventId;
    public long generateTime;
    public String keyId;
    public String signValue;
    public String sign;
}
