/*
 * Plain request body with signature value, event id, phone public key, key id, device info, an int
 * fingerStatus and sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class UpdateReq {
    public String signValue;
    public String eventId;
    public String phonePubKey;
    public String keyId;
    public String deviceInfo;
    public int fingerStatus;
    public String sign;
}
