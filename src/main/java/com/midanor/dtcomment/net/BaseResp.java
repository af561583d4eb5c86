package com.midanor.dtcomment.net;

/**
 * @brief 服务评论返回基类，与 dtdataengine 的返回结构相同
 */
public class BaseResp<T> extends com.midanor.dtdataengine.resp.BaseResp<T> {
}
