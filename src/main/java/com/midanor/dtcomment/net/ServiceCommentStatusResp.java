package com.midanor.dtcomment.net;

/**
 * @brief 服务评论是否开放返回类
 */
public class ServiceCommentStatusResp extends BaseResp<ServiceCommentStatusInfo> {
}
