/*
 * One batch entry: hash, original data and signature value, all strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class UserSignReq_Batch {
    public String hashData;
    public String originalData;
    public String signValue;
}
