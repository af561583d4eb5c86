/*
 * Token, name, id card, code and signing phone for a fund authentication request, each set by its
 * own setter. None is read back here, and unset ones stay null.
 */
package com.midanor.dtdataengine.body;

public class FundAuth {
    private String token;
    private String name;
    private String idCard;
    private String code;
    private String signPhone;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSignPhone(String signPhone) {
        this.signPhone = signPhone;
    }
}
