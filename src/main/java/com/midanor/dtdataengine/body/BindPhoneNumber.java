/*
 * Carries both the old and the new mobile number with a token and captcha, plus type and version
 * strings, all set by separate setters. Nothing here checks that the two numbers differ or that
 * any field was set.
 */
package com.midanor.dtdataengine.body;

public class BindPhoneNumber {
    private String token;
    private String oldMobile;
    private String newMobile;
    private String captcha;
    private String type;
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
