/*
 * Token, email address and captcha for binding an email, each set on its own and never read back
 * here.
 */
package com.midanor.dtdataengine.body;

public class BindEmail {
    private String token;
    private String email;
    private String captcha;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
