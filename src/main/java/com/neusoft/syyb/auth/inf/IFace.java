/*
 * Retrofit POST that uploads a multipart body to a path built from scope and hash, and is answered
 * with an H5UserRegistOutput.
 */
package com.neusoft.syyb.auth.inf;

import com.neusoft.syyb.auth.dto.H5UserRegistOutput;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 人脸注册服务
 */
public interface IFace {

    @POST("/provisional/h5model/face/{scope}/{hash} ")
    Call<H5UserRegistOutput> face(@Path("scope") String scope, @Path("hash") String hash, @Body MultipartBody body);

}
