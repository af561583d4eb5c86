package com.midanor.dtcomment.net;

import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * @brief 服务评论数据管理器接口
 */

public interface ServiceCommentData {
    /**
     * Asks whether the service appId can be evaluated for the user behind token. The reply arrives
     * on requestCallback, and nothing is cached.
     */
    void getEvaluateStatus(String token, int appId, IRequestCallback<ServiceCommentStatusResp> requestCallback);

    /**
     * 添加服务评论
     *
     * @param addComment     外部传入的Bean类
     * @param requestCallback 回调接口
     */
    void addComment(AddComment addComment, IRequestCallback<BaseResp> requestCallback);

    /**
     * 获取服务标签
     *
     * @param serviceTags     请求Body
     * @param requestCallback 回调接口
     */
    void getServiceTags(ServiceTags serviceTags, IRequestCallback<ServiceTagsResp> requestCallback);

    /**
     * 根据 appId 获取服务评论分数
     *
     * @param scoreBody       请求Body
     * @param requestCallback 回调接口
     */
    void getServiceCommentScore(ServiceCommentScoreBody scoreBody, IRequestCallback<ServiceCommentScoreResp>
            requestCallback);

    /**
     * 根据 appId 获取服务评论列表
     *
     * @param listBody        请求Body
     * @param requestCallback 回调接口
     */
    void getServiceCommentList(ServiceCommentListBody listBody, IRequestCallback<ServiceCommentListResp>
            requestCallback);

    /**
     * 获取服务评分榜、人气榜的前size个服务
     */
    void getServiceRankList(int size, IRequestCallback<ServiceRankResp> requestCallback);

    void getServiceHitsList(int size, IRequestCallback<ServiceRankResp> requestCallback);
}
