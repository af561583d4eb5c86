package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;
import com.j2c.enhance.SoLoad1899532353;

/**
 * Fetches user info and QR codes for a BaseActivity. The updateQrCode overloads accept either a
 * QrInfo bean or a plain string.
 */
public class QuickAccessController extends BaseController {
    // Accessors called by the native callback implementations
    static void access$000(QuickAccessController controller, QrInfo qrInfo) {
        controller.updateQrCode(qrInfo);
    }

    static void access$100(QuickAccessController controller, String qrCode) {
        controller.updateQrCode(qrCode);
    }

    private native void updateQrCode(QrInfo qrInfo);

    private native void updateQrCode(String qrCode);

    public native void getUserInfo();

    public native void getQrCode(QrCode qrCode);

    public QuickAccessController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    static {
        // Runs at class initialization, before any native method here can be called.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", QuickAccessController.class);
    }
}
