/*
 * Runs a PDF stamping flow over MoKeyEngine and the remote Mokey repository for a hybrid page,
 * ending each path in a success or failure emit on the CallbackProvider. The page JSON is first
 * copied into fields. The chain then checks login and auth_level, fetches a keyId, and branches on
 * the stored user_type. Type 1 fetches a stamp image, requests event data with it, signs with
 * doUserBatchStampP1 and posts the result. Other types request event data without an image, sign
 * with doCompanyBatchStampP1 and post. Each step starts the next one from its asynchronous
 * callback, so the request fields must not change until the chain ends.
 */
package com.midanor.dthybrid.module;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.MokeyPdfStampBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dthybrid.dialog.MokeySignAlterDialog;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dtrouter.Routers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the dialog's OK listener. The dialog shown when fetching the stamp image fails can
 * therefore send the user to MokeySignManageActivity.
 */
public class MokeyModule implements MokeySignAlterDialog.OnMokeySignOkClickListener {

    public static final String MOKEY_MODULE = "biz.util.mokey";

    private Context mContext;
    private CallbackProvider mCallbackProvider;
    /**
     * Set in getKeyId once the repository returns a key.
     */
    private String mKeyId;
    /**
     * Set in getSignImg from the Base64-encoded stamp image.
     */
    private String mSealData;
    private String mEventData;

    /**
     * These request parameters are read later by the event-data and post steps. A second start
     * before the first chain finishes overwrites them while the first chain is still using them.
     */
    private String mGuid;
    private String mPdfUrl;
    private String mPostPdfUrl;
    private String mKeyWord;
    private String mStartPage;
    private String mEndPage;
    private String mNdeltapos;
    private String mWidth;
    private String mHeight;

    private MoKeyEngine mMoKeyEngine;

    public MokeyModule(Context context, CallbackProvider callBackFunction) {
        this.mContext = context;
        this.mCallbackProvider = callBackFunction;
        // The engine is created once per module with App.sConfigs. It is reused for the stamp
        // image call and both signing calls.
        mMoKeyEngine = new MoKeyEngine(mContext, App.sConfigs);
    }

    /**
     * Fills the request fields with fixed values and runs the same flow as
     * startMokeyPdfStamp(String), without parsing JSON.
     */
    public void test() {
        mGuid = "681f6a0a-3a2e-4adb-9085-e98ba574ad6a";
        mPdfUrl = "http://203.0.113.10:8090/app/rest/frame/base/attach/attachAction/getContent?isCommondto=true&attachGuid=681f6a0a-3a2e-4adb-9085-e98ba574ad6a";
        mPostPdfUrl = "http://203.0.113.20:5088/app_api/sign/getJpgByPdfInfo";
        mKeyWord = "签名";
        mStartPage = "1";
        mEndPage = "6";
        mNdeltapos = "";
        mWidth = "50";
        mHeight = "50";
        startMokeyPdfStamp();
    }

    public void startMokeyPdfStamp(String data) {
        try {
            // Only postpdfurl is required, because getString throws JSONException when it is
            // missing. Each optString field becomes an empty string when its key is absent.
            JSONObject jsonObject = new JSONObject(data);
            mGuid = jsonObject.optString("guid");
            mPdfUrl = jsonObject.optString("pdfurl");
            mPostPdfUrl = jsonObject.getString("postpdfurl");
            mKeyWord = jsonObject.optString("keyword");
            mStartPage = jsonObject.optString("startpage");
            mEndPage = jsonObject.optString("endpage");
            mNdeltapos = jsonObject.optString("ndeltapos");
            mWidth = jsonObject.optString("width");
            mHeight = jsonObject.optString("height");
            startMokeyPdfStamp();
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * 根据pdf文档中的关键字，在PDF中加入个人印章(个人数字签名)
     */
    private void startMokeyPdfStamp() {

        // Login is checked first. A logged-out user gets a toast and an immediate failure, and no
        // request is made.
        if (!Tools.isLogin()) {
            Tools.showToast("请先登录");
            mCallbackProvider.emitFailResult();
            return;
        }
        // 判断是否完成初级实名认证
        if ("1".equals(SharedPreferencesUtil.getString("auth_level", ""))) {
            Tools.showToast("请先完成初级实名认证");
            mCallbackProvider.emitFailResult();
            return;
        }
        // 获取keyId
        getKeyId();
    }

    /**
     * 获取keyId
     */
    private void getKeyId() {
        String token = SharedPreferencesUtil.getToken();
        // user_type is read before the request and defaults to 1 when absent, so an unset type
        // takes the getSignImg branch.
        int userType = SharedPreferencesUtil.getInt("user_type", 1);

        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp mokeyIdResp) {
                // A missing response, data object or keyId is treated as having no key. The flow
                // ends with a toast and a failure.
                if (mokeyIdResp != null && mokeyIdResp.getData() != null && mokeyIdResp.getData().getKeyId() != null) {
                    mKeyId = mokeyIdResp.getData().getKeyId();
                    // 根据用户类型不同（1 个人用户，其它为法人用户），获取印章信息
                    if (1 == userType) {
                        // 获取印章信息
                        getSignImg(mokeyIdResp.getData().getKeyId());
                    } else {
                        // 调用接口，后台获取pdf上传水印的EventData信息
                        getCompanyPdfStampEventData(mokeyIdResp.getData().getKeyId());
                    }
                } else {
                    Tools.showToast("请先到“我的”页面激活数字签名");
                    mCallbackProvider.emitFailResult();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A request failure shows the repository's error detail as a toast before failing.
                Tools.showToast(errorMessage.getErrorDetail());
                mCallbackProvider.emitFailResult();
            }
        });
    }

    /**
     * 获取印章信息
     */
    private void getSignImg(String keyId) {
        // 获取印章，结果返回图片jpg转成base64字符串
        mMoKeyEngine.getStampImg(keyId, new OnGetStampImgResult() {
            @Override
            public void onGetStampImgResult(int result, byte[] sealBytes) {
                if (0 == result) {
                    // NO_WRAP keeps the Base64 text on one line, so it goes into the request body
                    // without embedded newlines.
                    mSealData = Base64.encodeToString(sealBytes, Base64.NO_WRAP);

                    // 调用接口，后台获取pdf上传水印的EventData信息
                    getPdfStampEventData(mSealData, keyId);
                } else {

                    // Any non-zero result shows the dialog with this module as the OK listener.
                    // The failure is emitted right away, without waiting for the user to respond
                    // to the dialog.
                    MokeySignAlterDialog mokeySignAlterDialog = new MokeySignAlterDialog(mContext);
                    mokeySignAlterDialog.setOnOkClickListener(MokeyModule.this);
                    mokeySignAlterDialog.show();

                    // 获取印章错误
                    mCallbackProvider.emitFailResult();
                }
            }
        });
    }

    /**
     * 调用接口，后台获取pdf上传水印的EventData信息
     *
     * @param sealData  印章图片的base64字符串
     * @param keyId     数字签名唯一标识
     */
    private void getPdfStampEventData(String sealData, String keyId) {
        String token = SharedPreferencesUtil.getToken();

        // This body carries the Base64 seal image plus the placement parameters. postpdfurl is not
        // sent here; it is sent later in postSign.
        MokeyPdfStampBody mokeyPdfStampBody = new MokeyPdfStampBody();
        mokeyPdfStampBody.setGuid(mGuid);
        mokeyPdfStampBody.setPdfurl(mPdfUrl);
        mokeyPdfStampBody.setSealdata(sealData);
        mokeyPdfStampBody.setKeyword(mKeyWord);
        mokeyPdfStampBody.setStartpage(mStartPage);
        mokeyPdfStampBody.setEndpage(mEndPage);
        mokeyPdfStampBody.setNdeltapos(mNdeltapos);
        mokeyPdfStampBody.setWidth(mWidth);
        mokeyPdfStampBody.setHeight(mHeight);

        DataRepository.sRemoteMokeyDataRepository.getPdfStampEventData(token, mokeyPdfStampBody, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp mokeyIdResp) {
                // Missing event data ends with a failure but no toast, unlike a transport failure.
                if (mokeyIdResp != null && mokeyIdResp.getData() != null
                        && mokeyIdResp.getData().getEventData() != null) {
                    // 调用接口，使用EventData执行数字签名
                    doUserBatchStampP1(keyId, mokeyIdResp.getData().getEventData());
                } else {
                    mCallbackProvider.emitFailResult();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                mCallbackProvider.emitFailResult();
            }
        });
    }

    /**
     * 调用接口，使用EventData执行数字签名
     *
     * @param eventData
     */
    private void doUserBatchStampP1(String keyId, String eventData) {
        mMoKeyEngine.doUserBatchStampP1(keyId, eventData, new OnUserBatchP1StampResult() {
            @Override
            public void onUserBatchP1Stamp(int result, String base64SignStrEnvelope) {
                // Only 0 moves on to posting the signature. Any other code is turned into text by
                // getErrMsg for the toast.
                if (0 == result) {
                    // 调用接口，提交签名结果
                    postSign(base64SignStrEnvelope);
                } else {
                    // 个人批量P1签失败
                    Tools.showToast("个人批量P1签失败" + mMoKeyEngine.getErrMsg(result) + "：" + result);
                    mCallbackProvider.emitFailResult();
                }
            }
        });
    }

    /**
     * 调用接口，提交签名结果
     *
     * @param sign
     */
    private void postSign(String sign) {
        // Only guid, postpdfurl and the signature envelope returned by the engine are sent in this
        // final request.
        MokeyPdfStampBody mokeyPdfStampBody = new MokeyPdfStampBody();
        mokeyPdfStampBody.setGuid(mGuid);
        mokeyPdfStampBody.setPostpdfurl(mPostPdfUrl);
        mokeyPdfStampBody.setSign(sign);

        DataRepository.sRemoteMokeyDataRepository.postSign(SharedPreferencesUtil.getToken(), mokeyPdfStampBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo baseResp) {
                // Success is emitted without a payload, and the response body is not inspected.
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                mCallbackProvider.emitFailResult();
            }
        });
    }

    /**
     * Called from the dialog's OK button. The dialog dismisses itself after this returns.
     */
    @Override
    public void onMokeySignOkClick(View view) {
        // 跳转到激活数字签名界面
        Routers.open(mContext, "router://MokeySignManageActivity");
    }

    /**
     * 调用接口，后台获取pdf上传水印的EventData信息
     * @param keyId     数字签名唯一标识
     */
    private void getCompanyPdfStampEventData(String keyId) {
        String token = SharedPreferencesUtil.getToken();

        // Unlike the personal request, no seal data is set. The event data is requested from the
        // document parameters alone.
        MokeyPdfStampBody mokeyPdfStampBody = new MokeyPdfStampBody();
        mokeyPdfStampBody.setGuid(mGuid);
        mokeyPdfStampBody.setPdfurl(mPdfUrl);
        mokeyPdfStampBody.setKeyword(mKeyWord);
        mokeyPdfStampBody.setStartpage(mStartPage);
        mokeyPdfStampBody.setEndpage(mEndPage);
        mokeyPdfStampBody.setNdeltapos(mNdeltapos);
        mokeyPdfStampBody.setWidth(mWidth);
        mokeyPdfStampBody.setHeight(mHeight);

        DataRepository.sRemoteMokeyDataRepository.getCompanyPdfStampEventData(token, mokeyPdfStampBody, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp mokeyIdResp) {
                if (mokeyIdResp != null && mokeyIdResp.getData() != null
                        && mokeyIdResp.getData().getEventData() != null) {
                    // 调用接口，使用EventData执行数字签名
                    doCompanyBatchStampP1(keyId, mokeyIdResp.getData().getEventData());
                } else {
                    mCallbackProvider.emitFailResult();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                mCallbackProvider.emitFailResult();
            }
        });
    }

    /**
     * 调用接口，使用EventData执行数字签名
     * @param eventData
     */
    private void doCompanyBatchStampP1(String keyId, String eventData) {
        // Handles the result the same way as doUserBatchStampP1, but uses the engine's company
        // signing call and continues to postLegalSign.
        mMoKeyEngine.doCompanyBatchStampP1(keyId, eventData, new OnCompanyBatchP1StampResult() {
            @Override
            public void onCompanyBatchP1Stamp(int result, String base64SignStrEnvelope) {
                if (0 == result) {
                    // 调用接口，提交签名结果
                    postLegalSign(base64SignStrEnvelope);
                } else {
                    // 企业批量P1签失败
                    Tools.showToast("企业批量P1签失败" + mMoKeyEngine.getErrMsg(result) + "：" + result);
                    mCallbackProvider.emitFailResult();
                }
            }
        });
    }

    /**
     * 调用接口，提交签名结果
     * @param sign
     */
    private void postLegalSign(String sign) {
        // Builds the same body as postSign and posts it through the same repository method.
        MokeyPdfStampBody mokeyPdfStampBody = new MokeyPdfStampBody();
        mokeyPdfStampBody.setGuid(mGuid);
        mokeyPdfStampBody.setPostpdfurl(mPostPdfUrl);
        mokeyPdfStampBody.setSign(sign);

        DataRepository.sRemoteMokeyDataRepository.postSign(SharedPreferencesUtil.getToken(), mokeyPdfStampBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo baseResp) {
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                mCallbackProvider.emitFailResult();
            }
        });
    }
}
