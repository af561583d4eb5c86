/*
 * Plain response data giving a lock state and a remaining time, both strings.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class LockStateRes {
    public String lockState;
    public String remainTime;
}
