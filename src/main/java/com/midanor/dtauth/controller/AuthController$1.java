package com.midanor.dtauth.controller;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtauth.activity.GongAnBuAuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

class AuthController$1 implements IRequestCallback<UserInfo> {

    final AuthController this$0;

    AuthController$1(AuthController authController) {
        // The owning controller is fixed here once and cannot be replaced, since this$0 is final.
        this.this$0 = authController;
    }

    /**
     * Success delivers a UserInfo, the callback's type argument; a failure arrives at onFetchFail
     * as an ErrorMessage.
     */
    @Override
    public void onFetchSuccess(UserInfo data) {
        BaseActivity host = AuthController.access$000(this$0);
        if (host instanceof AuthActivity) {
            ((AuthActivity) host).setUserInfo(data.getData());
        } else if (host instanceof GongAnBuAuthActivity) {
            ((GongAnBuAuthActivity) host).setUserInfo(data.getData());
        }
    }

    @Override
    public void onFetchFail(ErrorMessage message) {
        Tools.showToast(message.getErrorDetail());
    }
}
