/*
 * Read-only model of one comment. It has getters but no setters, so its values must be filled from
 * outside the class, and createTime is a millisecond value.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务评论信息，createTime 为毫秒时间戳
 */
public class ServiceCommentInfo {
    private float score;
    private String loginName;
    private long createTime;
    private String info;
    private String headpicture;

    public float getScore() {
        return score;
    }

    public String getLoginName() {
        return loginName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public String getHeadpicture() {
        return headpicture;
    }
}
