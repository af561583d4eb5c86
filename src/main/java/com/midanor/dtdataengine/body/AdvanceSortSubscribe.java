/*
 * Pairs image URLs with subscription ids as two single strings; the no-argument constructor leaves
 * both null.
 */
package com.midanor.dtdataengine.body;

public class AdvanceSortSubscribe {
    private String imgUrls;
    private String subscribeIds;

    public AdvanceSortSubscribe() {
    }

    public AdvanceSortSubscribe(String imgUrls, String subscribeIds) {
        this.imgUrls = imgUrls;
        this.subscribeIds = subscribeIds;
    }
}
