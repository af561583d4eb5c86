package com.midanor.sygovernment.controller;

import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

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
    public native void onFetchSuccess(UserInfo userInfo);

    @Override
    public native void onFetchFail(ErrorMessage msg);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessController$2.class);
    }
}
