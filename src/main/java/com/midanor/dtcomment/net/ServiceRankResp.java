package com.midanor.dtcomment.net;

import java.util.List;

/**
 * @brief 服务榜单返回类
 */
public class ServiceRankResp extends BaseResp<List<ServiceInfo>> {
}
