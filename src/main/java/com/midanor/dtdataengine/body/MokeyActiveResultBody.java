/*
 * Activation code fixed at construction; the password is optional and stays null unless
 * setPassword is called.
 */
package com.midanor.dtdataengine.body;

public class MokeyActiveResultBody {
    private String activeCode;
    private String password;

    public MokeyActiveResultBody(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
