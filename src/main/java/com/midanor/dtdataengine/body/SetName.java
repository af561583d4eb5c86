/*
 * Token and a new account name, each set separately; neither is read back.
 */
package com.midanor.dtdataengine.body;

public class SetName {
    private String token;
    private String account;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
