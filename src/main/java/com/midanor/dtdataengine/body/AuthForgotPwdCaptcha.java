package com.midanor.dtdataengine.body;

/**
 * Groups a mobile number, a captcha string and an int type, with setters and getters that store
 * and return values unchanged; type reads 0 when never set.
 */
public class AuthForgotPwdCaptcha {
    private String mobile;
    private String captcha;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public int getType() {
        return type;
    }
}
