/*
 * Token, signing phone and code set separately; unlike FundCaptchaBody it carries no name or id.
 */
package com.midanor.dtdataengine.body;

public class FundAuthCode {
    private String token;
    private String signPhone;
    private String code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignPhone(String signPhone) {
        this.signPhone = signPhone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
