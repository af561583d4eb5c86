/*
 * Mobile and captcha fixed at construction and readable through getters; no setters exist, so the
 * pair cannot change afterwards.
 */
package com.midanor.dtdataengine.body;

public class FirstStepRegistration {
    private String mobile;
    private String captcha;

    public FirstStepRegistration(String mobile, String captcha) {
        this.mobile = mobile;
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }
}
