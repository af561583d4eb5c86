/*
 * Code and channel from a third-party sign-in plus two device ids, each set separately. Only the
 * channel can be read back, and it is null until setChannel runs.
 */
package com.midanor.dtdataengine.body;

public class ThirdLogin {
    private String code;
    private String channel;
    private String aliDeviceId;
    private String phoneDeviceId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public String getChannel() {
        return channel;
    }
}
