package com.midanor.dtdataengine.body;

/**
 * 用户登录请求body
 */

public class UserLogin {
    /**
     * Collects a login name, a password, two device ids, a channel and an int type through setters
     * only. No getters exist, so ordinary Java code can write these values but not read them back.
     */
    private String loginname;
    private String password;
    private String aliDeviceId;
    private String phoneDeviceId;
    private String channel;
    /**
     * Reads 0 when setType is never called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
