/*
 * Token, name, id code and social security card number, set separately; it matches AuthBody
 * without the channel id and captcha.
 */
package com.midanor.dtdataengine.body;

public class MohrssAuth {
    private String token;
    private String name;
    private String idCode;
    private String ssCard;

    public void setToken(String token) {
        this.token = token;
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
}
