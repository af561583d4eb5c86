/*
 * Holds the same mobile and captcha as FirstStepRegistration and adds a password and its
 * confirmation, but every field here is filled through setters.
 */
package com.midanor.dtdataengine.body;

public class SecondStepRegistration {
    private String mobile;
    private String captcha;
    private String passwd;
    private String passwdConfirm;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }

    /**
     * Getters cover mobile, password and confirmation but not captcha; any match check between
     * password and confirmation happens outside this class.
     */
    public String getMobile() {
        return mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPasswdConfirm() {
        return passwdConfirm;
    }
}
