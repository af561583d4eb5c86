/*
 * Token and a new display name, each set separately and not read back here.
 */
package com.midanor.dtdataengine.body;

public class EditUserInfo {
    private String token;
    private String displayName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
