/*
 * Retrofit GET asking whether a card exists for the given id type and number, sending scope and
 * grant type as query parameters.
 */
package com.neusoft.syyb.auth.inf;

import com.neusoft.syyb.auth.dto.ResultDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 卡片存在服务
 *
 */
public interface ExistNetInf {

    @GET("/passport2/pub/exist")
    Call<ResultDTO> postCardExist(@Query("idtype") String idType, @Query("idno") String idNo, @Query("scope") String scope,@Query("grant_type") String grantType);

}
