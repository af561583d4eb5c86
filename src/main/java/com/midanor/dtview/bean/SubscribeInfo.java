/*
 * Mutable bean for one subscribed service: name, image url, service id and a socked int.
 * AllAppH2PlusAdapter builds one per cell and matches subscriptions by service id alone, so two
 * entries with one id both mark the same service as subscribed.
 */
package com.midanor.dtview.bean;

/**
 * One subscribed service, as cached (Gson) and shown in the subscription row.
 */
public class SubscribeInfo {
    private String name;
    private String imgUrl;
    private int serviceId;
    private int socked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getSocked() {
        return socked;
    }

    public void setSocked(int socked) {
        this.socked = socked;
    }
}
