/*
 * Plain response data holding an access token and a stamp result, both strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class CompanySignRes {
    public String accToken;
    public String stampResult;
}
