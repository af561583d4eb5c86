/*
 * Chains three asynchronous calls, each started only from the success callback of the one before.
 * It fetches the user's info and requests a certify URL, starts the verify SDK with it, then sends
 * the biz number back to the server. Each stage reports success or failure to the subclass with
 * its Step, and a failure ends the chain there. The name and ID number fetched in the first stage
 * are kept in fields for the last stage.
 */
package com.midanor.sygovernment.handler.alifaceauth.base;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.util.Map;

/**
 * The Alipay (ZhiMa) real-person check in three steps, each reported to the subclass: the server
 * gives a certify address for the account's name and ID number, the verify SDK is launched with
 * it, and the server syncs the result. It starts when the handler is created.
 */
public abstract class AliZmAuthHandler {
    /**
     * Names the three stages in the order they run; each success or error callback carries one of
     * them.
     */
    public enum Step {INITALIZMFACEAUTH, LAUNCHALIZMSDK, SYNCHAUTH}

    private BaseController mController;
    private Activity mActivity;
    /**
     * These keep their initial values when the user info carries no data, and are sent as they
     * are.
     */
    private String mUserName = "";
    private String mUserIdCode = "";

    public AliZmAuthHandler(BaseController baseController, Activity activity) {
        mController = baseController;
        mActivity = activity;
        // The flow starts here, so creating the handler is enough to begin it.
        initAliZmFaceAuth();
    }

    public abstract void handlerSuccess(Step step);

    public abstract void handlerErro(Step step, String errorMessage);

    /** The account's name and ID number, then the certify address for them. */
    private void initAliZmFaceAuth() {
        // The token is read once and used for both requests of this stage.
        final String token = mController.getToken();
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(token), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo info) {
                if (info != null && info.getData() != null) {
                    mUserName = info.getData().getOriginalName();
                    mUserIdCode = info.getData().getOriginalIdnum();
                }
                // The biz code from the verify SDK goes into this request, and is fetched again
                // for the SDK launch parameters.
                ZhiMaAuth zhiMaAuth = new ZhiMaAuth(token, mUserName, mUserIdCode, "demoapp://AliPersonAuthGuide",
                        ServiceFactory.build().getBizCode(mActivity));
                DataRepository.sRemoteUserDataRepository.initCertifyUrl(zhiMaAuth, new IRequestCallback<ZhiMaAuthInfo>() {
                    @Override
                    public void onFetchSuccess(ZhiMaAuthInfo zhiMaInfo) {
                        // Success is reported before the SDK launches, so the subclass hears of
                        // each stage as it ends.
                        handlerSuccess(Step.INITALIZMFACEAUTH);
                        launchAliZmSdk(zhiMaInfo.getData().getUrl(), zhiMaInfo.getData().getBizNo());
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        handlerErro(Step.INITALIZMFACEAUTH, errorMessage.getErrorDetail());
                    }
                });
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failed user-info request reports the same first stage as a failed certify-URL
                // request.
                handlerErro(Step.INITALIZMFACEAUTH, errorMessage.getErrorDetail());
            }
        }, ""));
    }

    /** Hands the certify address to the verify SDK; "9000" goes on to the sync. */
    private void launchAliZmSdk(String certifyUrl, final String bizNo) {
        JSONObject params = new JSONObject();
        // The certify id given to the SDK is the server's biz number, the same value later sent to
        // sync.
        params.put("url", certifyUrl);
        params.put("certifyId", bizNo);
        params.put("bizCode", ServiceFactory.build().getBizCode(mActivity));
        ServiceFactory.build().startService(mActivity, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                // Any other status, or no result map, ends the chain. With no map the message
                // passed on is null, so handlerErro has to accept null.
                if (result != null && "9000".equals(result.get("resultStatus"))) {
                    handlerSuccess(Step.LAUNCHALIZMSDK);
                    synchAuth(bizNo);
                } else {
                    handlerErro(Step.LAUNCHALIZMSDK, result == null ? null : result.get("memo"));
                }
            }
        });
    }

    /** The server fetches the verdict of this certify id; success is kept as ZhiMaAuthController keeps it. */
    private void synchAuth(String bizNo) {
        ZhiMaParam zhiMaParam = new ZhiMaParam();
        zhiMaParam.setBizNo(bizNo);
        zhiMaParam.setName(mUserName);
        zhiMaParam.setIdCard(mUserIdCode);
        // The token is read again here rather than reused from the first stage.
        zhiMaParam.setToken(mController.getToken());
        zhiMaParam.setType("1");
        DataRepository.sRemoteUserDataRepository.sendCertifyResult(zhiMaParam, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // Written before handlerSuccess, so the subclass already sees the stored flag when
                // it is told of the sync.
                SharedPreferencesUtil.putBoolean("0", true);
                handlerSuccess(Step.SYNCHAUTH);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                handlerErro(Step.SYNCHAUTH, errorMessage.getErrorDetail());
            }
        });
    }
}
