package com.midanor.dtdataengine.bean;

public class MokeyInfo {
    /**
     * Carries four String values, the key id, message content, an activation code and QR-code
     * content, each through an unchecked getter and setter, all null until set.
     */
    private String keyId;//钥匙标识
    private String eventData;//消息内容
    /**
     * Has no description of its own; it is stored and returned exactly as given.
     */
    private String activeCode;
    private String scan;//二维码内容

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

}
