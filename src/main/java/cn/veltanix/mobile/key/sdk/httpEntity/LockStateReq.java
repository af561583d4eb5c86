/*
 * Plain request body with a key id, an int type and a sign string.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class LockStateReq {
    public String keyId;
    public int type;
    public String sign;
}
