/*
 * Holds the comment list read from a reply; data can be null when the reply has none.
 */
package com.midanor.dtcomment.net;

import java.util.List;

/**
 * @brief 服务评论列表返回数据
 */
public class ServiceCommentDataInfo {
    private List<ServiceCommentInfo> data;

    public List<ServiceCommentInfo> getData() {
        return data;
    }
}
