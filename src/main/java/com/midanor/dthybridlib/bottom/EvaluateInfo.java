/*
 * Carries the service id, name and image URL for an evaluate action. Util fills it from page JSON,
 * where serviceId is required and a missing name or URL becomes an empty string.
 */
package com.midanor.dthybridlib.bottom;

/** The service that the evaluate entry of the bottom menu is about. */
public class EvaluateInfo {
    private String imgUrl;
    private String serviceId;
    private String serviceName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
