/*
 * Drives the identity checks started from the name-auth and skip-name-auth screens. The access
 * token is read once at construction. fetchUseInfo caches the user's original name and ID number,
 * which fundAuth and healthAuth later send, so those two depend on fetchUseInfo having succeeded
 * first. Each request except fetchUseInfo shows a progress dialog that both of its callbacks
 * dismiss. On success a request stores a boolean preference flag, then hands control to the host
 * activity, opens AuthIdentityActivity or finishes the screen; failures toast the error detail or
 * pass it to the host.
 */
package com.midanor.dtuser.controller;

import android.os.CountDownTimer;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.FundAuth;
import com.midanor.dtdataengine.body.FundCaptchaBody;
import com.midanor.dtdataengine.body.HealthAuth;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.AuthIdentityActivity;
import com.midanor.dtuser.activity.NameAuthActivity;
import com.midanor.dtuser.activity.SkipNameAuthActivity;

public class AuthIdentityController extends BaseController {
    /**
     * Snapshot of the stored access token, taken in the constructor; a token saved later is not
     * seen by this instance.
     */
    private String token;
    /**
     * userName and idNum are filled only by a successful fetchUseInfo and stay null until then;
     * fundAuth and healthAuth send whatever they hold at call time.
     */
    private String userName;
    private String idNum;
    private CountDownTimer countDownTimer;
    /**
     * Passed as the last ParamInfo argument in fetchUseInfo.
     */
    public static final String USER_INFO = "UserInfo";

    public AuthIdentityController(BaseActivity baseActivity) {
        super(baseActivity);

        this.token = SharedPreferencesUtil.getString("access_token", "");
    }

    public void authIdentity(AuthBody authBody) {
        showDialog(" 认证中... ");
        // Uses the same syOldAuth endpoint as the syOldAuth method below but leaves navigation to
        // NameAuthActivity; with any other host, both outcomes only dismiss the dialog.
        DataRepository.sRemoteUserDataRepository.syOldAuth(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                if (mBaseActivity instanceof NameAuthActivity) {
                    // Flag "1" is written only when the host is NameAuthActivity, and before
                    // handleGoto runs.
                    SharedPreferencesUtil.putBoolean("1", true);
                    ((NameAuthActivity) mBaseActivity).handleGoto();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                if (mBaseActivity instanceof NameAuthActivity) {
                    ((NameAuthActivity) mBaseActivity).handleFailureGoto(ex);
                }
            }
        });

    }

    public void fetchUseInfo() {
        Token body = new Token(token);
        // Unlike the other requests in this class, this one shows no progress dialog.
        ParamInfo<UserInfo> paramInfo = new ParamInfo<>(false,
                new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo info) {
                        UserInfo.DataBean data = info.getData();
                        // Kept on the controller so later fundAuth and healthAuth calls can send
                        // the original name and ID number without asking the screen.
                        AuthIdentityController.this.userName = data.getOriginalName();
                        AuthIdentityController.this.idNum = data.getOriginalIdnum();
                        if (mBaseActivity instanceof SkipNameAuthActivity) {
                            ((SkipNameAuthActivity) mBaseActivity).initUser(data);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage ex) {
                        Tools.showToast(ex.getErrorDetail());
                    }
                }, USER_INFO);
        DataRepository.sRemoteUserDataRepository.getUserInfo(body, paramInfo);

    }

    public void fundAuth(String signPhone, String code) {
        showDialog("认证中...");
        FundAuth body = new FundAuth();
        body.setToken(token);
        body.setName(userName);
        body.setIdCard(idNum);
        body.setCode(code);
        body.setSignPhone(signPhone);
        DataRepository.sRemoteUserDataRepository.fundAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Success writes flag "7" and opens the identity-auth screen.
                SharedPreferencesUtil.putBoolean("7", true);
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }

    public void healthAuth(String debitNum, String phone) {
        showDialog("认证中...");
        HealthAuth body = new HealthAuth();
        body.setToken(token);
        body.setRealName(userName);
        body.setIdCode(idNum);
        body.setBankCardNo(debitNum);
        body.setPhoneNum(phone);
        DataRepository.sRemoteUserDataRepository.healthAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Sends the same cached name and ID as fundAuth, together with the card and phone
                // entered on screen, and writes flag "11" on success.
                SharedPreferencesUtil.putBoolean("11", true);
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }

    public void getFundCaptcha(FundCaptchaBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.sendFundCaptcha(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // Only SkipNameAuthActivity gets its captcha button updated; with other hosts the
                // dialog just closes.
                if (mBaseActivity instanceof SkipNameAuthActivity) {
                    ((SkipNameAuthActivity) mBaseActivity).updateCaptchaBtn();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });

    }

    public void syOldAuth(final AuthBody authBody) {
        showDialog(" 认证中... ");
        DataRepository.sRemoteUserDataRepository.syOldAuth(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Only channel ids "7" and "12" set a flag, each stored under a key equal to its
                // id; any other id still shows the success toast and finishes the screen.
                if (authBody.getAuthChannelId().equals("7")) {
                    SharedPreferencesUtil.putBoolean("7", true);
                } else if (authBody.getAuthChannelId().equals("12")) {
                    SharedPreferencesUtil.putBoolean("12", true);
                }
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage ex) {
                dismissDialog();
                Tools.showToast(ex.getErrorDetail());
            }
        });
    }
}
