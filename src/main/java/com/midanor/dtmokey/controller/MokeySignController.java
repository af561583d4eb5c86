/*
 * Supports MokeySignManageActivity by fetching the user's personal info and key id and by running
 * syRealPersonAuth, then calling the matching activity method. Every request except
 * syRealPersonAuth uses the token from getToken; syRealPersonAuth sends the body it is given.
 * Results reach the activity only when it is a MokeySignManageActivity, and failures show the
 * error detail as a toast.
 */
package com.midanor.dtmokey.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.activity.MokeySignManageActivity;

public class MokeySignController extends BaseController {
    private static final String TAG = "Mokey";

    public MokeySignController(BaseActivity activity) {
        super(activity);
    }

    /**
     * ParamInfo wraps the callback for getPersonInfo, and success passes the personal info to
     * initUserData.
     */
    public void getUserData() {
        String token = getToken();
        Token body = new Token(token);
        DataRepository.sRemoteUserDataRepository.getPersonInfo(body, new ParamInfo<>(false, new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo result) {
                if (mBaseActivity instanceof MokeySignManageActivity) {
                    ((MokeySignManageActivity) mBaseActivity).initUserData(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""));
    }

    /**
     * The key-id response goes to initKeyId as it arrives, with no dialog and no null check.
     */
    public void getKeyId() {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                if (mBaseActivity instanceof MokeySignManageActivity) {
                    ((MokeySignManageActivity)mBaseActivity).initKeyId(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * The dialog is dismissed on both paths. Success sets the sign image through setSignImg, while
     * a failure with an empty detail closes without a toast.
     */
    public void syRealPersonAuth(SyAuthBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syRealPersonAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof MokeySignManageActivity) {
                    ((MokeySignManageActivity)mBaseActivity).setSignImg();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }
}
