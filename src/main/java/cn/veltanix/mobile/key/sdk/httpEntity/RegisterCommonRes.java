/*
 * Plain response data holding userSign21, userSign22 and signValueR strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class RegisterCommonRes {
    public String userSign21;
    public String userSign22;
    public String signValueR;
}
