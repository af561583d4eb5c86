/*
 * Token and iguid, each set by its own setter and not read back here.
 */
package com.midanor.dtdataengine.body;

public class PoliceAuthResult {
    private String token;
    private String iguid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIguid(String iguid) {
        this.iguid = iguid;
    }
}
