/*
 * Response data with a canEvaluateService value filled in by Gson; it exposes only a getter.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务评论是否开放返回数据Info
 */
public class ServiceCommentStatusInfo {
    private int canEvaluateService;

    public int getCanEvaluateService() {
        return canEvaluateService;
    }
}
