/*
 * Retrofit GET for card-replacement info under a scope path, passing idno, name and ocrtoken as
 * query parameters; the reply body is typed Void.
 */
package com.neusoft.syyb.auth.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *  请求医保服务端换卡服务
 */
public interface IChangeECardNet {
    @GET("/local-syyb/api/replacecard/{scope}/cardInfo")
    Call<Void> getChangeECardInfo(@Path("scope") String scope, @Query("idno") String idno, @Query("name") String name, @Query("ocrtoken") String ocrtoken);
}
