/*
 * Typed response wrapper: BaseResp carrying CredentialsInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.CredentialsInfo;

public class CredentialsResp extends BaseResp<CredentialsInfo> {
}
