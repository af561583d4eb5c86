package com.midanor.dthybridlib.bottom.bean;

/** A service to remove from the user's subscriptions. */
public class Unsubscribe {
    private String serviceId;

    public Unsubscribe(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
