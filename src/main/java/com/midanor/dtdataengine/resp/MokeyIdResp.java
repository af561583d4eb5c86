/*
 * Typed response wrapper: BaseResp carrying MokeyInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.MokeyInfo;

public class MokeyIdResp extends BaseResp<MokeyInfo> {
}
