/*
 * Implements ServiceCommentData by turning each request into a call from the ServiceCommentService
 * Retrofit interface. That call goes, with the caller's callback, to the inherited asynchronous
 * enqueue, which does no caching. The Retrofit instance is built lazily on first use from
 * DataRepository.sDefaultIP plus DEPARTMENT_COMMENT_PORT and kept in a static field.
 * initCommentPort therefore has to run before the first request for its port to take effect.
 */
package com.midanor.dtcomment.net;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @brief 服务评论管理器
 */

public class RemoteCommentDataRepository extends BaseDataRepository implements ServiceCommentData {
    /**
     * Shared by all instances; once built, it keeps the base URL it was created with.
     */
    private static Retrofit sServiceCommentRetrofit;
    /**
     * Port suffix appended to the default host; ":5085" stays in place unless initCommentPort
     * selects another one.
     */
    private static String DEPARTMENT_COMMENT_PORT = ":5085";

    @Override
    public void getEvaluateStatus(String token, int appId, IRequestCallback<ServiceCommentStatusResp> requestCallback) {
        enqueue(getCommentService().getEvaluateStatus(token, appId), requestCallback);
    }

    @Override
    public void addComment(AddComment addComment, IRequestCallback<BaseResp> requestCallback) {
        enqueue(getCommentService().addComment(addComment), requestCallback);
    }

    @Override
    public void getServiceTags(ServiceTags serviceTags, IRequestCallback<ServiceTagsResp> requestCallback) {
        enqueue(getCommentService().getServiceTags(serviceTags), requestCallback);
    }

    @Override
    public void getServiceCommentScore(ServiceCommentScoreBody body, IRequestCallback<ServiceCommentScoreResp>
            requestCallback) {
        enqueue(getCommentService().getServiceCommentScore(body), requestCallback);
    }

    @Override
    public void getServiceCommentList(ServiceCommentListBody body, IRequestCallback<ServiceCommentListResp>
            requestCallback) {
        enqueue(getCommentService().getServiceCommentList(body), requestCallback);
    }

    @Override
    public void getServiceRankList(int size, IRequestCallback<ServiceRankResp> requestCallback) {
        enqueue(getCommentService().getServiceRankList(size), requestCallback);
    }

    @Override
    public void getServiceHitsList(int size, IRequestCallback<ServiceRankResp> requestCallback) {
        enqueue(getCommentService().getServiceHitsList(size), requestCallback);
    }

    /**
     * Maps "pro" to ":8085" and "dev" to ":5085"; any other value leaves the port unchanged, and a
     * null env throws NullPointerException from the string switch.
     */
    public static void initCommentPort(String env) {
        switch (env) {
            case "pro":
                DEPARTMENT_COMMENT_PORT = ":8085";
                break;
            case "dev":
                DEPARTMENT_COMMENT_PORT = ":5085";
                break;
            default:
        }
    }

    private Retrofit sRetrofitServiceComment() {
        // Built once, with a base URL that is a plain concatenation, e.g. the default host
        // followed by ":8085" after initCommentPort("pro").
        if (sServiceCommentRetrofit == null) {
            sServiceCommentRetrofit = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + DEPARTMENT_COMMENT_PORT)
                    .client(RetrofitUtil.getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sServiceCommentRetrofit;

    }

    private ServiceCommentService getCommentService() {
        // Retrofit.create builds a new service proxy on every call; only the Retrofit instance
        // itself is reused.
        return sRetrofitServiceComment().create(ServiceCommentService.class);
    }

}
