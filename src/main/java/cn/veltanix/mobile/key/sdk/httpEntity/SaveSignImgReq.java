/*
 * Plain request body sending a signature image, key id, the image hash and sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class SaveSignImgReq {
    public String signImg;
    public String keyId;
    public String signImgHash;
    public String sign;
}
