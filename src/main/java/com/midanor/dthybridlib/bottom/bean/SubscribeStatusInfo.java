/*
 * Maps the answer of the subscription status lookups: a count, 0 until set, and a service image
 * string, null until set.
 */
package com.midanor.dthybridlib.bottom.bean;

/** Answer of selectServiceOrderStatus / selectExhibitionServiceByUserId. */
public class SubscribeStatusInfo {
    private int count;
    private String serviceImg;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }
}
