/*
 * Retrofit GET that binds a card. The token travels in a custom request header; app id, account,
 * si type, name, id number and fault flag go as query parameters. The reply is a BindRspDTO.
 */
package com.neusoft.syyb.auth.inf;

import com.neusoft.syyb.auth.dto.BindRspDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 卡绑定服务
 */
public interface IBind {

    @GET("/mgwpay/api/open/v1/card/bind")
    Call<BindRspDTO> bind(@Header("X-MGWPAY-TOKEN") String token,
                          @Query("app_id") String appId,
                          @Query("account_id") String accountId,
                          @Query("si_type") String siType,
                          @Query("name") String name,
                          @Query("id_no") String idNo,
                          @Query("is_fault") boolean isFault);
}
