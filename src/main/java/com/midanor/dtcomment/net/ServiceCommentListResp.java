package com.midanor.dtcomment.net;

/**
 * @brief 服务评论列表返回类
 */
public class ServiceCommentListResp extends BaseResp<ServiceCommentDataInfo> {
}
