/*
 * Plain response data holding an access token and a stamp result, both strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class UserVerifySignRes {
    public String accToken;
    public String stampResult;
}
