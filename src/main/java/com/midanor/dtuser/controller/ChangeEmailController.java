/*
 * Sends a ChangeEmailBody through the remote user repository while a progress dialog is up. On
 * success the current screen closes without a toast. On failure the screen stays open and shows
 * the server's error detail, so the user can try again.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.ChangeEmailBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class ChangeEmailController extends BaseController {

    public ChangeEmailController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void changeEmail(ChangeEmailBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.changeEmail(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // The screen closes only after the server has accepted the change.
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }
}
