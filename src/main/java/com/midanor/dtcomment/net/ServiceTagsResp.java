package com.midanor.dtcomment.net;

import java.util.List;

/**
 * @brief 服务标签返回类
 */
public class ServiceTagsResp extends BaseResp<List<ServiceTagsInfo>> {
}
