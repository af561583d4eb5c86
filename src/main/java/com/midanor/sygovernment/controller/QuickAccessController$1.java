package com.midanor.sygovernment.controller;

import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * Callback for the QR code request; the result reaches the controller only through this$0.
 */
class QuickAccessController$1 implements IRequestCallback<QrInfo> {
    final QuickAccessController this$0;

    QuickAccessController$1(QuickAccessController controller) {
        this.this$0 = controller;
    }

    @Override
    public void onFetchSuccess(QrInfo qrCode) {
        QuickAccessController.access$000(this$0, qrCode);
    }

    @Override
    public void onFetchFail(ErrorMessage msg) {
        QuickAccessController.access$100(this$0, msg.getErrorDetail());
    }

}
