/*
 * Token, mobile and captcha for removing a phone binding, each set separately and not read here.
 */
package com.midanor.dtdataengine.body;

public class UnbindPhoneNumber {
    private String token;
    private String mobile;
    private String captcha;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
