/*
 * Retrofit POST that sends a multipart body for face registration and is answered with an
 * NAuthToken.
 */
package com.neusoft.syyb.auth.inf;

import com.neusoft.si.lib.lvrip.base.token.NAuthToken;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 人脸注册服务
 *
 */
public interface RegisterNetInf {

    @POST("/passport2/pub/reg/face")
    Call<NAuthToken> fReg(@Body MultipartBody body);

}
