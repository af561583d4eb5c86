/*
 * Drives a face-verification flow through the verify SDK's ServiceFactory and reports the outcome
 * to the hybrid callback. It starts either from initZMLiveAuth, which asks the user repository for
 * a certify URL and bizNo, or from launchZMLiveAuth, where the page already supplies them. Both
 * paths end in launchZMSDK, which opens the SDK on the hosting Activity. When the SDK returns
 * resultStatus "9000", synZMLiveAuthResult posts the name, ID number, bizNo and ticketId held in
 * fields since the start, so those fields must be set before launchZMSDK runs.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.Context;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZMLiveAuthModule {

    public static final String ZM_LIVE_AUTH_MODULE = "biz.user.zhimaAuth";

    private Context mContext;
    private CallbackProvider mCallbackProvider;
    private String mBizNo;
    private String mName;
    private String mIdNumber;
    private String mTicketId;

    public ZMLiveAuthModule(Context context, CallbackProvider callBackFunction) {
        this.mContext = context;
        this.mCallbackProvider = callBackFunction;
    }

    /**
     * 芝麻活体认证初始化
     *
     * @param params 姓名、身份证号和回调地址
     */
    public void initZMLiveAuth(String params) {
        String token = SharedPreferencesUtil.getToken();

        try {
            JSONObject jsonObject = new JSONObject(params);
            mName = jsonObject.optString("name");
            // idCard and returnUrl are required. If either is missing, JSONException is thrown and
            // a failure is emitted before any request is made.
            mIdNumber = jsonObject.getString("idCard");
            String callBackUrl = jsonObject.getString("returnUrl");

            // The final argument is the biz code that the SDK reports for this context. It is sent
            // along with the identity data and the return URL.
            ZhiMaLiveAuth zhiMaLiveAuth = new ZhiMaLiveAuth(
                    mName, mIdNumber, 1,
                    token,
                    callBackUrl,
                    ServiceFactory.build().getBizCode(mContext));

            DataRepository.sRemoteUserDataRepository.initLiveZmCertify(zhiMaLiveAuth, new IRequestCallback<ZhiMaAuthResp>() {
                @Override
                public void onFetchSuccess(ZhiMaAuthResp response) {
                    // bizNo and ticketId from the response are kept for synZMLiveAuthResult. The
                    // same bizNo also becomes the certifyId for the SDK.
                    mBizNo = response.getData().getBizNo();
                    mTicketId = response.getData().getTicketId();
                    launchZMLiveAuthWithUrl(response.getData().getUrl(), response.getData().getBizNo());
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    mCallbackProvider.emitFailResult();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    private void launchZMLiveAuthWithUrl(String url, String bizNo) {
        launchZMSDK(url, bizNo);
    }

    /**
     * 发起芝麻活体认证
     */
    public void launchZMLiveAuth(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);

            // bizNo and ticketId are optional and become empty strings when absent. idCard and
            // authUrl are required.
            mBizNo = jsonObject.optString("bizNo");
            mName = jsonObject.optString("userName");
            mIdNumber = jsonObject.getString("idCard");
            mTicketId = jsonObject.optString("ticketId");
            // authUrl is the address the SDK opens, passed on as the url parameter.
            String callBackUrl = jsonObject.getString("authUrl");

            // 芝麻SDK
            launchZMSDK(callBackUrl, mBizNo);
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * The SDK request is a fastjson object with url and certifyId, where certifyId carries the
     * bizNo. mContext must be an Activity, or the cast throws ClassCastException.
     */
    public void launchZMSDK(String url, String bizNo) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("url", url);
        json.put("certifyId", bizNo);
        ServiceFactory.build().startService((Activity) mContext, json, new ICallback() {
            @Override
            public void onResponse(Map<String, String> resultParams) {
                // A null map or an empty resultStatus returns without emitting any result.
                if (resultParams == null) {
                    return;
                }
                String resultStatus = resultParams.get("resultStatus");

                if (Tools.isEmpty(resultStatus)) {
                    return;
                }

                // Only "9000" leads to synZMLiveAuthResult. Every other status, whether listed or
                // not, emits a failure.
                switch (resultStatus) {
                    case "9000":
                        // 回传活体结果到服务器
                        synZMLiveAuthResult();
                        break;
                    case "6002":
                        mCallbackProvider.emitFailResult();
                        break;
                    case "6001":
                        mCallbackProvider.emitFailResult();
                        break;
                    case "4000":
                        mCallbackProvider.emitFailResult();
                        break;
                    default:
                        mCallbackProvider.emitFailResult();
                        // 其它状态
                        break;
                }
            }
        });
    }

    /**
     * 回传活体结果到服务器
     */
    public void synZMLiveAuthResult() {
        ZhiMaLiveParam zhiMaLiveParam = new ZhiMaLiveParam();
        zhiMaLiveParam.setUserName(mName);
        zhiMaLiveParam.setIdCard(mIdNumber);
        zhiMaLiveParam.setBizNo(mBizNo);
        zhiMaLiveParam.setTicketId(mTicketId);
        zhiMaLiveParam.setToken(SharedPreferencesUtil.getToken());

        // Success from this sync call is the only path in this module that emits success.
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2(zhiMaLiveParam, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp baseResp) {
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                mCallbackProvider.emitFailResult();
            }
        });
    }
}
