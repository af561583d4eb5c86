package com.midanor.dtdataengine.bean;

/**
 * Request body that marks the messages of an app as read.
 */
public class ReadMessage {
    private String appId;

    public ReadMessage(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
