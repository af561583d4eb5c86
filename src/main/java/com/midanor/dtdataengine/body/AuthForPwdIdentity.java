/*
 * Mobile, captcha and id code set one at a time for an identity check; no field is read back here.
 */
package com.midanor.dtdataengine.body;

public class AuthForPwdIdentity {
    private String mobile;
    private String captcha;
    private String idCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
