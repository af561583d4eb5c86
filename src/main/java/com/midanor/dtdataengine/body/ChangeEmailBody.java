/*
 * Token and the new email, set one by one and kept unchecked.
 */
package com.midanor.dtdataengine.body;

public class ChangeEmailBody {
    private String token;
    private String email;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
