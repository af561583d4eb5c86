/*
 * Fetches the signed-in user's profile and identity-authentication channel status from the remote
 * user repository and passes the results to an AuthIdentityActivity host. Each request reads the
 * stored access token and wraps it in a Token. Callbacks update the screen only when the hosting
 * activity is an AuthIdentityActivity; for any other host the results are dropped. getYiBaoResult
 * runs its certify call first and then calls getAuthenticationChannel whether that call succeeded
 * or failed, so the channel status is reloaded after every attempt.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.AuthIdentityActivity;

public class ChooseAuthController extends BaseController {

    public ChooseAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchUseInfo() {
        // If no token is stored, the empty default is wrapped and sent; nothing here stops the
        // request.
        String token = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(token), new ParamInfo<UserInfo>(true, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                // auth_level is stored only when both the response and its data are present, but
                // the activity below is still handed whatever came back, including null.
                if (userInfo != null && userInfo.getData() != null) {
                    SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
                }
                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initUserData(userInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, "UserInfo"));
    }

    public void getYiBaoResult() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.shenYangYiBaoCertify(new Token(token), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The certify response itself is not used; success and failure both fall through
                // to the same channel request.
                getAuthenticationChannel();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                getAuthenticationChannel();
            }
        });
    }

    public void getAuthenticationChannel() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAuthenticationChannel(new Token(token), new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo channelInfo) {
                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initAuthStatus(channelInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure the server's error detail is toasted and the screen is also switched
                // to its failed-status state.
                Tools.showToast(errorMessage.getErrorDetail());
                if (mBaseActivity instanceof AuthIdentityActivity) {
                    ((AuthIdentityActivity) mBaseActivity).initFailAuthStatus();
                }
            }
        });
    }

}
