/*
 * Token, real name, id code, bank card number and phone number for a health authentication
 * request, each set separately. No field is checked or read back here.
 */
package com.midanor.dtdataengine.body;

public class HealthAuth {
    private String token;
    private String realName;
    private String idCode;
    private String bankCardNo;
    private String phoneNum;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
