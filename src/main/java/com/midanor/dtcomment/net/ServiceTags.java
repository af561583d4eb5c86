/*
 * Request body with the service id and tag type, fixed at construction and with no getters.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务标签请求Body
 */
public class ServiceTags {
    private long appId;
    private int type;

    public ServiceTags(long appId, int type) {
        this.appId = appId;
        this.type = type;
    }
}
