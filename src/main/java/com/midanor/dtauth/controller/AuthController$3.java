package com.midanor.dtauth.controller;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtauth.activity.GongAnBuAuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

class AuthController$3 implements IRequestCallback<CommonInfo> {

    final AuthController this$0;

    AuthController$3(AuthController authController) {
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
        SharedPreferencesUtil.putBoolean("1", true);
        BaseActivity host = AuthController.access$400(this$0);
        if (host instanceof GongAnBuAuthActivity) {
            ((GongAnBuAuthActivity) host).startLivenessActivity();
        } else if (host instanceof AuthActivity) {
            ((AuthActivity) host).applyAuth();
        }
    }

    @Override
    public void onFetchFail(ErrorMessage message) {
        this$0.dismissDialog();
        BaseActivity host = AuthController.access$500(this$0);
        if (host instanceof AuthActivity) {
            ((AuthActivity) host).authFail(message);
        } else {
            Tools.showToast(message.getErrorDetail());
        }
    }
}
