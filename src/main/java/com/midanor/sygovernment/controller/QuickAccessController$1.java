package com.midanor.sygovernment.controller;

import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

/**
 * Callback for the QR code request; the result reaches the controller only through this$0.
 */
class QuickAccessController$1 implements IRequestCallback<QrInfo> {
    final QuickAccessController this$0;

    QuickAccessController$1(QuickAccessController controller) {
        this.this$0 = controller;
    }

    @Override
    public native void onFetchSuccess(QrInfo qrCode);

    @Override
    public native void onFetchFail(ErrorMessage msg);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessController$1.class);
    }
}
