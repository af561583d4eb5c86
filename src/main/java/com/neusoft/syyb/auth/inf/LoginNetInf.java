/*
 * Retrofit POST that sends a multipart body for face login and returns an NAuthToken.
 */
package com.neusoft.syyb.auth.inf;

import com.neusoft.si.lib.lvrip.base.token.NAuthToken;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 人脸登录服务
 */
public interface LoginNetInf {

    @POST("/passport2/pub/fauth")
    Call<NAuthToken> fAuth(@Body MultipartBody body);
}
