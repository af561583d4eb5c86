// Stand-in for the Neusoft lvrip base library (com.neusoft.si.lib.lvrip): the token a face login returns.
package com.neusoft.si.lib.lvrip.base.token;

public class NAuthToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
