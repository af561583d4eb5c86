/*
 * Request body holding the app id whose comment score is requested; Gson serializes the field.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务评论分数请求Body
 */
public class ServiceCommentScoreBody {

    private String appId;

    public ServiceCommentScoreBody(String appId) {
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
