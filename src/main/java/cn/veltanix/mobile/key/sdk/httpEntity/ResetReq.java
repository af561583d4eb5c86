/*
 * Plain request body with key id, phone public key, device info, event id, signature value, an int
 * fingerStatus and sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class ResetReq {
    public String keyId;
    public String phonePubKey;
    public String deviceInfo;
    public String eventId;
    public String signValue;
    public int fingerStatus;
    public String sign;
}
