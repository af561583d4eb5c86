/*
 * Plain request body with key id, userPubKeyTem, userSignInit, signature value, event id, an int
 * type and sign.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class RegisterCommonReq {
    public String keyId;
    public String userPubKeyTem;
    public String userSignInit;
    public String signValue;
    public String eventId;
    public int type;
    public String sign;
}
