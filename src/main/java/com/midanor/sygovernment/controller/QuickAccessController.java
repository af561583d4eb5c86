/*
 * Connects the quick-access screen to the remote data repositories. getQrCode sends the request
 * body to the card repository, and QrCodeCallback routes the reply to one of the two updateQrCode
 * methods. A success is passed to initQrCode; a failure shows its detail as a toast and passes
 * null, so the screen shows its retry dialog. Both forward only when the attached activity is a
 * QuickAccessActivity. getUserInfo asks the user repository with the stored token and, on success,
 * stores the authentication level, name and ID number in shared preferences.
 */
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
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class QuickAccessController extends BaseController {
    private void updateQrCode(QrInfo qrInfo) {
        // With any other activity type the reply is dropped.
        if (mBaseActivity instanceof QuickAccessActivity) {
            ((QuickAccessActivity) mBaseActivity).initQrCode(qrInfo);
        }
    }

    private void updateQrCode(String qrCode) {
        // The toast shows the error detail; then the null makes initQrCode show the retry dialog
        // with no message.
        Tools.showToast(qrCode);
        if (mBaseActivity instanceof QuickAccessActivity) {
            ((QuickAccessActivity) mBaseActivity).initQrCode((QrInfo) null);
        }
    }

    public void getUserInfo() {
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getToken()),
                new ParamInfo<>(false, new UserInfoCallback(this), "UserInfo"));
    }

    public void getQrCode(QrCode qrCode) {
        // Returns at once; the reply arrives later through QrCodeCallback.
        DataRepository.sRemoteCardDataRepository.fetchQrCode(qrCode, new QrCodeCallback(this));
    }

    public QuickAccessController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Callback for the QR code request; the result reaches the controller only through the
     * controller field.
     */
    private static class QrCodeCallback implements IRequestCallback<QrInfo> {
        final QuickAccessController controller;

        QrCodeCallback(QuickAccessController controller) {
            this.controller = controller;
        }

        @Override
        public void onFetchSuccess(QrInfo qrCode) {
            controller.updateQrCode(qrCode);
        }

        @Override
        public void onFetchFail(ErrorMessage msg) {
            // Failures send only the error detail, which the String overload of updateQrCode
            // handles.
            controller.updateQrCode(msg.getErrorDetail());
        }

    }

    /**
     * Callback for the user info request; both success and failure are bound to the controller in
     * the controller field.
     */
    private static class UserInfoCallback implements IRequestCallback<UserInfo> {
        final QuickAccessController controller;

        UserInfoCallback(QuickAccessController controller) {
            this.controller = controller;
        }

        @Override
        public void onFetchSuccess(UserInfo userInfo) {
            // Nothing is stored when the reply or its data is null; each value is written under
            // its own key.
            if (userInfo != null && userInfo.getData() != null) {
                SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
                SharedPreferencesUtil.putString("name", userInfo.getData().getUsername());
                SharedPreferencesUtil.putString("id_number", userInfo.getData().getIdnum());
            }
        }

        @Override
        public void onFetchFail(ErrorMessage msg) {
            // A failure only shows a toast, and values stored earlier stay as they were.
            Tools.showToast(msg.getErrorDetail());
        }

    }

}
