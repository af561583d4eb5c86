/*
 * Token, name, id code and an image string, plus an int type, an int channel id and a channel
 * code, each set separately.
 */
package com.midanor.dtdataengine.body;

public class SyAuthBody {
    private String token;
    private String name;
    private String idCode;
    private String image;
    private int type;
    /**
     * An int here, while AuthBody holds its channel id as a String; this field and type default to
     * 0 when their setters are skipped.
     */
    private int authChannelId;
    private String authChannelCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAuthChannelId(int authChannelId) {
        this.authChannelId = authChannelId;
    }

    public void setAuthChannelCode(String authChannelCode) {
        this.authChannelCode = authChannelCode;
    }
}
