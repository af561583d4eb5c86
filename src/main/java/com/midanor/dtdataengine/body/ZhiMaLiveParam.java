/*
 * Token, user name and id card with the bizNo and ticketId fields that ZhiMaLiveAuthInfo also
 * carries, so values read from that reply can be copied in through the setters; unset fields stay
 * null.
 */
package com.midanor.dtdataengine.body;

public class ZhiMaLiveParam {
    private String token;
    private String userName;
    private String idCard;
    private String bizNo;
    private String ticketId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
