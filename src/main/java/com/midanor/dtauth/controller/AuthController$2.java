package com.midanor.dtauth.controller;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtrouter.Routers;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

class AuthController$2 implements IRequestCallback<CommonInfo> {

    final AuthController this$0;

    AuthController$2(AuthController authController) {
        // The owning controller is fixed here once and cannot be replaced, since this$0 is final.
        this.this$0 = authController;
    }

    /**
     * Success delivers a CommonInfo, the callback's type argument; a failure arrives at
     * onFetchFail as an ErrorMessage.
     */
    @Override
    public void onFetchSuccess(CommonInfo data) {
        this$0.dismissDialog();
        BaseActivity host = AuthController.access$100(this$0);
        if (host instanceof AuthActivity) {
            ((AuthActivity) host).authSuccess(data);
        } else {
            Tools.showToast("认证成功");
            Routers.open(host, "router://AuthIdentityActivity");
            AuthController.access$200(this$0).finish();
        }
    }

    @Override
    public void onFetchFail(ErrorMessage message) {
        this$0.dismissDialog();
        BaseActivity host = AuthController.access$300(this$0);
        if (host instanceof AuthActivity) {
            ((AuthActivity) host).authFail(message);
        } else {
            Tools.showToast(message.getErrorDetail());
        }
    }
}
