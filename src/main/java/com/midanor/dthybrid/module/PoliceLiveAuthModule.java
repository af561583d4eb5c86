/*
 * Submits a face image with a name and an ID number to the user repository's syRealPersonAuth
 * call, and reports success or failure to the hybrid callback. initPoliceAuthData parses the JSON
 * parameters. It passes them, together with the image bytes from liveness detection, to
 * synPoliceLiveAuthResult, which Base64-encodes the image and sends it with fixed type and channel
 * values and the stored access token.
 */
package com.midanor.dthybrid.module;

import android.content.Context;
import android.util.Base64;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliceLiveAuthModule {
    public static final String POLICE_LIVE_AUTH_MODULE = "biz.user.policeAuth";

    private Context mContext;
    private CallbackProvider mCallbackProvider;
    private String mName;
    private String mIdNumber;

    public PoliceLiveAuthModule(Context context, CallbackProvider callBackFunction) {
        this.mContext = context;
        this.mCallbackProvider = callBackFunction;
    }

    /**
     * 初始化警察人脸认证参数
     *
     * @param params         姓名，身份证号
     * @param bestImageBytes 活体检测得到的图片（byte[]）
     */
    public void initPoliceAuthData(String params, byte[] bestImageBytes) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            mName = jsonObject.optString("userName");
            // idCard is required, so a missing value throws, emits a failure and sends no request.
            // userName becomes an empty string when absent.
            mIdNumber = jsonObject.getString("idCard");

            synPoliceLiveAuthResult(mName, mIdNumber, bestImageBytes);
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * 发起人脸认证
     */
    private void synPoliceLiveAuthResult(String name, String idNumber, byte[] bestImageBytes) {
        // Reads access_token directly with an empty-string default, instead of calling
        // SharedPreferencesUtil.getToken.
        String token = SharedPreferencesUtil.getString("access_token", "");
        SyAuthBody syAuthBody = new SyAuthBody();
        syAuthBody.setName(name);
        syAuthBody.setIdCode(idNumber);
        syAuthBody.setType(1);
        // NO_WRAP produces single-line Base64 for the request body.
        syAuthBody.setImage(Base64.encodeToString(bestImageBytes, Base64.NO_WRAP));
        syAuthBody.setToken(token);
        syAuthBody.setAuthChannelId(22);
        syAuthBody.setAuthChannelCode("gonganYiSuoSeniAuth");
        DataRepository.sRemoteUserDataRepository.syRealPersonAuth(syAuthBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The error detail is not shown; only a failure with no message is emitted.
                mCallbackProvider.emitFailResult();
            }
        });
    }
}
