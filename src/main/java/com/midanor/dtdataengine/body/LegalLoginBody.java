/*
 * Login name and password plus two device ids and a channel, set separately for a login request.
 * The password is held as a plain String field, and no getter reads any field back.
 */
package com.midanor.dtdataengine.body;

public class LegalLoginBody {
    private String loginname;
    private String password;
    private String aliDeviceId;
    private String phoneDeviceId;
    private String channel;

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
