/*
 * Mobile, captcha, new password with its confirmation, an int type and a version for a password
 * reset, each set separately; type is 0 unless setType is called.
 */
package com.midanor.dtdataengine.body;

public class ResetPwd {
    private String mobile;
    private String captcha;
    private String passwd;
    private String passwdConfirm;
    private int type;
    private String version;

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

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Only the password and its confirmation can be read back; comparing them is left to the
     * caller, as nothing in this class does it.
     */
    public String getPasswd() {
        return passwd;
    }

    public String getPasswdConfirm() {
        return passwdConfirm;
    }
}
