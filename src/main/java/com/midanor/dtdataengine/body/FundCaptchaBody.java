/*
 * Token, name, id code and signing phone for a fund captcha request, each set separately; the
 * field is spelled signphone, all lower case, unlike signPhone in FundAuth and FundAuthCode.
 */
package com.midanor.dtdataengine.body;

public class FundCaptchaBody {
    private String token;
    private String name;
    private String idCode;
    private String signphone;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setSignphone(String signphone) {
        this.signphone = signphone;
    }
}
