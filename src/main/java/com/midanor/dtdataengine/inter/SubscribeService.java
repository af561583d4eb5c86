/*
 * Retrofit declarations for the subscription endpoints, each carrying the user token as a query
 * parameter. Paths begin with a slash, so Retrofit resolves them against the host root.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Subscription endpoints on the base backend. All are POST, so the forced HTTP cache never
 * serves an old subscription list.
 */
public interface SubscribeService {
    /**
     * The type argument is sent unchanged as the query key type and selects which list the backend
     * returns.
     */
    @POST("/app_api/subscribe/list")
    Call<SubscribeExhibitionInfo> getSubscribeExhibition(@Query("token") String token, @Query("type") String type);

    @POST("/app_api/subscribe/add")
    Call<CommonInfo> addSubscribeService(@Query("token") String token, @Query("subscribeId") String subscribeId,
                                         @Query("servicePlatForms") String servicePlatForms);

    @POST("/app_api/subscribe/delete")
    Call<CommonInfo> deleteSubscribeService(@Query("token") String token, @Query("subscribeIds") String subscribeIds);

    @POST("/app_api/subscribe/sort")
    Call<CommonInfo> sortSubscribeService(@Query("token") String token, @Query("subscribeId") String subscribeId);

    /**
     * The only call here with a request body: the AdvanceSortSubscribe object is serialized into
     * it, while the token stays in the query.
     */
    @POST("/app_api/subscribe/advanceSort")
    Call<CommonInfo> advanceSortSubscribeService(@Query("token") String token, @Body AdvanceSortSubscribe advanceSortSubscribe);
}
