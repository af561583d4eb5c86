/*
 * Request body for posting a service comment. It has only plain fields with getters and setters
 * and no checks, so each unset value keeps its default of 0 or null.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 添加服务评论请求Body
 */
public class AddComment {
    private long appId;
    private String token;
    private String info;
    private String tagIdStr;
    /**
     * A whole-number score, while ServiceCommentInfo reads scores back as float.
     */
    private int score;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTagIdStr() {
        return tagIdStr;
    }

    public void setTagIdStr(String tagIdStr) {
        this.tagIdStr = tagIdStr;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
