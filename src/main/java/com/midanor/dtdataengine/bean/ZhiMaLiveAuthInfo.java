package com.midanor.dtdataengine.bean;

/**
 * Data of the Zhima liveness init reply.
 */
public class ZhiMaLiveAuthInfo {
    private String bizNo;
    private String ticketId;
    private String url;

    public String getBizNo() {
        return bizNo;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUrl() {
        return url;
    }
}
