/*
 * Mutable holder of five strings (token, name, idCard, bizNo and type), each written through its
 * own setter; a field never set stays null.
 */
package com.midanor.dtdataengine.body;

public class ZhiMaParam {
    private String token;
    private String name;
    private String idCard;
    private String bizNo;
    private String type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
