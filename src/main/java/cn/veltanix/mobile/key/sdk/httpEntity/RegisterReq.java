/*
 * Plain request body with key id, device info, an int fingerStatus, phone public key, signature
 * value and sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class RegisterReq {
    public String keyId;
    public String deviceInfo;
    public int fingerStatus;
    public String phonePubKey;
    public String signValue;
    public String sign;
}
