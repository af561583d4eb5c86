/*
 * Request body carrying a page number and an app id; Gson reads the private fields directly, so
 * setters are enough.
 */
package com.midanor.dtcomment.net;

/**
 * @brief 服务评论列表请求Body
 */
public class ServiceCommentListBody {
    private int pageNo;
    private String appId;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
