/*
 * Updates the display name by sending it, together with the stored access token, in an
 * EditUserInfo body. No progress dialog is shown. On success the screen closes; on failure it
 * toasts the error detail and stays open.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class ChangeNickNameController extends BaseController {
    public ChangeNickNameController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void changeNickName(String name) {

        EditUserInfo body = new EditUserInfo();
        // The token is read at call time; if none is stored, an empty string is sent.
        body.setToken(SharedPreferencesUtil.getString("access_token", ""));
        body.setDisplayName(name);
        DataRepository.sRemoteUserDataRepository.setNickname(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }
}
