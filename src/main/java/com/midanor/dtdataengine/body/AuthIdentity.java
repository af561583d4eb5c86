/*
 * Token, name and id code set separately; the class keeps them unchecked and exposes no getter.
 */
package com.midanor.dtdataengine.body;

public class AuthIdentity {
    private String token;
    private String name;
    private String idCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
