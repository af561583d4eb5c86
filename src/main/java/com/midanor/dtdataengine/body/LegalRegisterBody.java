/*
 * Holds both a person and an enterprise for a registration request: account, password, name, card
 * number, mobile and captcha, then credit code, enterprise name and the legal representative's
 * name, id code and mobile. All eleven fields are strings set one by one, and nothing here checks
 * the two groups against each other.
 */
package com.midanor.dtdataengine.body;

public class LegalRegisterBody {
    private String account;
    private String passwd;
    private String name;
    private String cardNo;
    private String mobile;
    private String captcha;
    private String creditCode;
    private String enterpriseName;
    private String legalRepresentative;
    private String legalIdCode;
    private String legalMobile;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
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

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public void setLegalIdCode(String legalIdCode) {
        this.legalIdCode = legalIdCode;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    /**
     * Account and password are the only fields with getters; each returns null if its setter was
     * never called.
     */
    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }
}
