/*
 * Changes the password for one of two account types, each with its own request body and endpoint,
 * while a progress dialog is shown. On success it shows a toast, opens the main screen through the
 * router and finishes the current screen. Type 1 also sends a follow-up notification request whose
 * result is ignored. Failures toast the server's error detail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;

public class ChangePwdController extends BaseController {
    public ChangePwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void changePwd(String oldPwd, String newPwd, int accountType, String confirmPwd) {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        final EditPwd body = new EditPwd(token, oldPwd, newPwd, confirmPwd);
        // Type 1 uses body, which is built with the confirmation password; type 2 builds a
        // separate three-argument EditPwd without it; any other value sends no request.
        switch (accountType) {
            case 1:
                DataRepository.sRemoteUserDataRepository.editPwd(body, new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo info) {
                        dismissDialog();
                        // Only the type 1 path sends this notification; it starts before
                        // navigation and nothing waits for its reply.
                        sendMessage();
                        Tools.showToast("密码修改成功");
                        Routers.open(mBaseActivity, "router://MainActivity");
                        mBaseActivity.finish();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage ex) {
                        dismissDialog();
                        Tools.showToast(ex.getErrorDetail());
                    }
                });

                break;
            case 2:
                EditPwd legalPersonBody = new EditPwd(oldPwd, newPwd, token);
                DataRepository.sRemoteUserDataRepository.editLegalPersonPwd(legalPersonBody, new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo info) {
                        dismissDialog();
                        Tools.showToast("密码修改成功");
                        Routers.open(mBaseActivity, "router://MainActivity");
                        mBaseActivity.finish();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage ex) {
                        dismissDialog();
                        Tools.showToast(ex.getErrorDetail());
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Posts a "modifyPassword" message with the current token through the business repository.
     * Both callbacks are empty, so a failure here never reaches the user.
     */
    private void sendMessage() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        SendMessage body = new SendMessage(token, "modifyPassword");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

            }

            @Override
            public void onFetchFail(ErrorMessage ex) {

            }
        });
    }
}
