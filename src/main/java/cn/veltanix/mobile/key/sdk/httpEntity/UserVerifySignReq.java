/*
 * Plain request body with key id, event id, signature value, sign and signature image.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class UserVerifySignReq {
    public String keyId;
    public String eventId;
    public String signValue;
    public String sign;
    public String signImg;
}
