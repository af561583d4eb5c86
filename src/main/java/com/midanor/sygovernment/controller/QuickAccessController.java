package com.midanor.sygovernment.controller;

import com.midanor.sygovernment.activity.QuickAccessActivity;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;

/**
 * Fetches user info and QR codes for a BaseActivity. The updateQrCode overloads accept either a
 * QrInfo bean or a plain string.
 */
public class QuickAccessController extends BaseController {
    // Accessors called by the callback classes
    static void access$000(QuickAccessController controller, QrInfo qrInfo) {
        controller.updateQrCode(qrInfo);
    }

    static void access$100(QuickAccessController controller, String qrCode) {
        controller.updateQrCode(qrCode);
    }

    private void updateQrCode(QrInfo qrInfo) {
        if (mBaseActivity instanceof QuickAccessActivity) {
            ((QuickAccessActivity) mBaseActivity).initQrCode(qrInfo);
        }
    }

    private void updateQrCode(String qrCode) {
        Tools.showToast(qrCode);
        if (mBaseActivity instanceof QuickAccessActivity) {
            ((QuickAccessActivity) mBaseActivity).initQrCode((QrInfo) null);
        }
    }

    public void getUserInfo() {
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getToken()),
                new ParamInfo<>(false, new QuickAccessController$2(this), "UserInfo"));
    }

    public void getQrCode(QrCode qrCode) {
        DataRepository.sRemoteCardDataRepository.fetchQrCode(qrCode, new QuickAccessController$1(this));
    }

    public QuickAccessController(BaseActivity baseActivity) {
        super(baseActivity);
    }

}
