/*
 * One signing result: userSign21, userSign22 and signValueR with the hash and original data.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class UserSignResult {
    public String userSign21;
    public String userSign22;
    public String signValueR;
    public String hashData;
    public String originalData;
}
