/*
 * Holds identity details for an authentication request: token, channel id, name, id code, social
 * security card and captcha, each set by its own setter. Only the channel id can be read back.
 */
package com.midanor.dtdataengine.body;

public class AuthBody {
    private String token;
    private String authChannelId;
    private String name;
    private String idCode;
    private String ssCard;
    private String captcha;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthChannelId(String authChannelId) {
        this.authChannelId = authChannelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setSsCard(String ssCard) {
        this.ssCard = ssCard;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Returns null until setAuthChannelId has been called, since nothing else assigns the field.
     */
    public String getAuthChannelId() {
        return authChannelId;
    }
}
