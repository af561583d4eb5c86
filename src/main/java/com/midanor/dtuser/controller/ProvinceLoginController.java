/*
 * Logs in through the provincial endpoint in the same sequence as LoginController.login. It
 * differs in two ways: user_type is always saved as 1, and loginSuccess opens the main screen
 * through the router before finishing, instead of returning RESULT_OK. sendMessage and
 * App.isNewRegister behave as in the other controller.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.statistics.DtStatistic;

public class ProvinceLoginController extends BaseController {

    public ProvinceLoginController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void provinceLogin(LegalLoginBody legalLoginBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.provinceLogin(legalLoginBody, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                dismissDialog();
                // Checks for null itself, so it runs before the guard below. It also finishes the
                // activity while this callback continues.
                loginSuccess(loginInfo);
                if (loginInfo == null || loginInfo.getData() == null) {
                    return;
                }
                // Sends "completeRegister" at most once per flag setting, because the flag is
                // cleared right after.
                if (App.isNewRegister){
                    sendMessage(loginInfo.getData().getToken());
                    App.isNewRegister = false;
                }
                UserUtil.getAuthenticationChannel(loginInfo.getData().getToken());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Sends the message without waiting for a result; both outcomes are ignored.
     */
    private void sendMessage(String token) {
        SendMessage sendMessage = new SendMessage(token, "completeRegister");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(sendMessage, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo loginInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    private void loginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null || loginInfo.getData() == null) {
            return;
        }
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        // Fixed at 1 here, since this controller has no type parameter.
        SharedPreferencesUtil.putInt("user_type",1);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putString("original_user_name", loginInfo.getData().getOriginalName());
        SharedPreferencesUtil.putString("id_original_number", loginInfo.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("name", loginInfo.getData().getUsername());
        SharedPreferencesUtil.putString("id_number", loginInfo.getData().getIdnum());
        App.sInstance.setDatabase();
        Tools.showToast("登录成功");
        // The main screen is opened before finish, so the app moves there rather than back to the
        // screen that started the login.
        Routers.open(mBaseActivity, "router://MainActivity");
        String AdCode = SharedPreferencesUtil.getString("AdCode",null);
        if (loginInfo.getData().getUserid() != null) {
            DtStatistic.Companion.login(loginInfo.getData().getUserid(),AdCode,null);
        }
        mBaseActivity.finish();
    }
}
