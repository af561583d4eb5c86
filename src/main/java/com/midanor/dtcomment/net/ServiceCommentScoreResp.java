package com.midanor.dtcomment.net;

/**
 * @brief 服务评论分数返回类
 */
public class ServiceCommentScoreResp extends BaseResp<ServiceCommentScoreInfo> {
}
