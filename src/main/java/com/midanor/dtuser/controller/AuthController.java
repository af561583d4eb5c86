/*
 * Submits a prepared SyAuthBody to the remote user repository while a progress dialog is shown.
 * Both callbacks dismiss the dialog first. On success it shows a toast and opens the identity-auth
 * screen through the router; on failure it shows the server's error detail and stays on the
 * current screen.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;

public class AuthController extends BaseController {
    public AuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }


    public void syAuth(SyAuthBody authBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syAuth(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                Routers.open(mBaseActivity, "router://AuthIdentityActivity");
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }
}
