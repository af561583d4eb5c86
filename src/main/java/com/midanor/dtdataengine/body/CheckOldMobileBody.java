package com.midanor.dtdataengine.body;

/**
 * Pairs an old mobile number with a token, both supplied through the only constructor.
 */
public class CheckOldMobileBody {

    /**
     * token : 应用集成token
     */

    private String oldMobile;
    private String token;

    /**
     * There is no no-argument constructor, so every instance starts with both values given; null
     * is accepted and the setters can replace either later.
     */
    public CheckOldMobileBody(String oldMobile, String token) {
        this.oldMobile = oldMobile;
        this.token = token;
    }

    public String getOldMobile() {
        return oldMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
