/*
 * Token and a location string, set separately; location is not parsed here.
 */
package com.midanor.dtdataengine.body;

public class QrCode {
    private String token;
    private String location;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
