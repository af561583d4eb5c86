/*
 * Token and mobile, the same as UnbindPhoneNumber without the captcha.
 */
package com.midanor.dtdataengine.body;

public class UnbindPhoneNumberCaptcha {
    private String token;
    private String mobile;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
