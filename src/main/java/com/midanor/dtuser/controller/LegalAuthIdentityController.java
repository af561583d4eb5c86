/*
 * Requests the identity-authentication channel status for the stored access token and reports it
 * to a LegalAuthIdentityActivity host. On success the channel info goes to initAuthStatus; on
 * failure the error detail is toasted and initFailAuthStatus is called. When the host is any other
 * activity type, both screen updates are skipped.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.LegalAuthIdentityActivity;

public class LegalAuthIdentityController extends BaseController {

    public LegalAuthIdentityController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getAuthenticationChannel() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAuthenticationChannel(new Token(token), new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo channelInfo) {
                if (mBaseActivity instanceof LegalAuthIdentityActivity) {
                    ((LegalAuthIdentityActivity) mBaseActivity).initAuthStatus(channelInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The toast is shown whatever the host type; only the screen update depends on the
                // instanceof check.
                Tools.showToast(errorMessage.getErrorDetail());
                if (mBaseActivity instanceof LegalAuthIdentityActivity) {
                    ((LegalAuthIdentityActivity) mBaseActivity).initFailAuthStatus();
                }
            }
        });
    }

}
