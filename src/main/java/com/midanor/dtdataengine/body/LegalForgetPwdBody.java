/*
 * Account, mobile, captcha and new password for a password reset, each set by its own setter. The
 * password is kept as given; nothing here confirms it.
 */
package com.midanor.dtdataengine.body;

public class LegalForgetPwdBody {
    private String account;
    private String mobile;
    private String captcha;
    private String passwd;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
