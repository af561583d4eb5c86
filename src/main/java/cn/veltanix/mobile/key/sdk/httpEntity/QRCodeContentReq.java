/*
 * Plain request body sending a signature image, key id, event id, device info, userSignInit and
 * sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class QRCodeContentReq {
    public String signImg;
    public String keyId;
    public String eventId;
    public String deviceInfo;
    public String userSignInit;
    public String sign;
}
