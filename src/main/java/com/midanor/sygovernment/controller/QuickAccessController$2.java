package com.midanor.sygovernment.controller;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * Callback for the user info request; both success and failure are bound to the controller in
 * this$0.
 */
class QuickAccessController$2 implements IRequestCallback<UserInfo> {
    final QuickAccessController this$0;

    QuickAccessController$2(QuickAccessController controller) {
        this.this$0 = controller;
    }

    @Override
    public void onFetchSuccess(UserInfo userInfo) {
        if (userInfo != null && userInfo.getData() != null) {
            SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
            SharedPreferencesUtil.putString("name", userInfo.getData().getUsername());
            SharedPreferencesUtil.putString("id_number", userInfo.getData().getIdnum());
        }
    }

    @Override
    public void onFetchFail(ErrorMessage msg) {
        Tools.showToast(msg.getErrorDetail());
    }

}
