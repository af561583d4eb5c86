package com.midanor.dthybridlib.bottom.bean;

/** A service to add to the user's subscriptions, with its icon. */
public class Subscribe {
    private String img;
    private String serviceId;

    public Subscribe(String img, String serviceId) {
        this.img = img;
        this.serviceId = serviceId;
    }

    public String getImg() {
        return img;
    }

    public String getServiceId() {
        return serviceId;
    }
}
