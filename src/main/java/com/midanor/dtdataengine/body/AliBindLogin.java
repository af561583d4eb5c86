/*
 * Gathers a mobile number, captcha, open id and two device ids through setters for a
 * bind-and-login request. Nothing reads the fields back here, and any field whose setter is
 * skipped stays null.
 */
package com.midanor.dtdataengine.body;

public class AliBindLogin {
    private String mobile;
    private String captcha;
    private String openId;
    private String aliDeviceId;
    private String phoneDeviceId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }
}
