package com.midanor.dtauth.controller;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

// Class and field names are resolved by the native library.
class AuthController$2 implements IRequestCallback<CommonInfo> {

    final AuthController this$0;

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthController$2.class);
    }

    AuthController$2(AuthController authController) {
        // The owning controller is fixed here once and cannot be replaced, since this$0 is final.
        this.this$0 = authController;
    }

    /**
     * Success delivers a CommonInfo, the callback's type argument; a failure arrives at
     * onFetchFail as an ErrorMessage.
     */
    @Override
    public native void onFetchSuccess(CommonInfo data);

    @Override
    public native void onFetchFail(ErrorMessage message);
}
