/*
 * Typed response wrapper: BaseResp carrying ZhiMaLiveAuthInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.ZhiMaLiveAuthInfo;

public class ZhiMaAuthResp extends BaseResp<ZhiMaLiveAuthInfo> {
}
