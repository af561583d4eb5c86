/*
 * Asynchronous subscription contract keyed by a user token: list by type, add, delete, sort and
 * advanced sort. Advanced sort takes an AdvanceSortSubscribe object instead of one id string.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

/**
 * Subscription operations; results arrive through the callbacks.
 */
public interface SubscribeData {
    void getSubscribeService(String token, String type, IRequestCallback<SubscribeExhibitionInfo> requestCallback);

    void addSubscribeService(String token, String subscribeId, String servicePlatForms, IRequestCallback<CommonInfo> requestCallback);

    /**
     * Takes several ids packed into one string, unlike add and sort.
     */
    void deleteSubscribeService(String token, String subscribeIds, IRequestCallback<CommonInfo> requestCallback);

    void sortSubscribeService(String token, String subscribeId, IRequestCallback<CommonInfo> requestCallback);

    void advanceSortSubscribeService(String token, AdvanceSortSubscribe subscribeIds, IRequestCallback<CommonInfo> requestCallback);
}
