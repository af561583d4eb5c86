/*
 * Carries a full registration in one request: account, name, card number, mobile, email, captcha,
 * password and its confirmation, two device ids, version, and three int codes for source, way and
 * type. Each field has only a setter.
 */
package com.midanor.dtdataengine.body;

public class RegisterWithInfoBody {
    private String account;
    private String name;
    private String cardNo;
    private String mobile;
    private String email;
    private String captcha;
    private String passwd;
    /**
     * The confirmation is stored beside the password; this class never compares them and offers no
     * getter for either.
     */
    private String passwdConfirm;
    private String aliDeviceId;
    private String phoneDeviceId;
    /**
     * The three int fields default to 0 when their setters are not called, so a 0 here cannot be
     * told apart from a value never set.
     */
    private int registerSource;
    private int registerWay;
    private int type;
    private String version;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setRegisterSource(int registerSource) {
        this.registerSource = registerSource;
    }

    public void setRegisterWay(int registerWay) {
        this.registerWay = registerWay;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
