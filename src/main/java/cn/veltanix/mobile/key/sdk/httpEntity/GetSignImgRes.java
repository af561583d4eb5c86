/*
 * Plain response data carrying a signature image and its hash, both as strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class GetSignImgRes {
    public String signImg;
    public String signImgHash;
}
