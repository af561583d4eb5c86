/*
 * Retrofit declarations for the comment endpoints; each path is resolved against the base URL
 * built in RemoteCommentDataRepository. GET methods send their arguments as query parameters, and
 * POST methods send their argument as a Gson-serialized JSON body. Every response is parsed into a
 * BaseResp subclass.
 */
package com.midanor.dtcomment.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @brief 服务评论接口
 */

public interface ServiceCommentService {

    /**
     * Both arguments become query parameters, e.g. an appId of 12 yields "?token=<token>&appId=12"
     * on the path.
     */
    @GET("app_api/evaluate/canEvaluateService")
    Call<ServiceCommentStatusResp> getEvaluateStatus(@Query("token") String token, @Query("appId") int appId);

    /**
     * 添加服务评论
     */
    @POST("app_api/evaluate/service")
    Call<BaseResp> addComment(@Body AddComment addComment);

    /**
     * 获取服务评论标签接口
     */
    @POST("app_api/evaluate/getTags")
    Call<ServiceTagsResp> getServiceTags(@Body ServiceTags serviceTags);

    /**
     * 获取服务评论分数接口
     */
    @POST("app_api/evaluate/getServiceEvaStatic")
    Call<ServiceCommentScoreResp> getServiceCommentScore(@Body ServiceCommentScoreBody body);

    /**
     * 获取服务评论列表接口
     */
    @POST("app_api/evaluate/getAppEvaListById")
    Call<ServiceCommentListResp> getServiceCommentList(@Body ServiceCommentListBody body);

    /**
     * 获取服务评分榜（按评价分数）
     */
    @GET("app_api/evaluate/getServiceRankList")
    Call<ServiceRankResp> getServiceRankList(@Query("size") int size);

    /**
     * 获取服务人气榜（按访问次数）
     */
    @GET("app_api/evaluate/getServiceHitsList")
    Call<ServiceRankResp> getServiceHitsList(@Query("size") int size);
}
