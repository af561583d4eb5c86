package cn.veltanix.mobile.key.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.as.triSign.TriSignHandle;
import cn.veltanix.mobile.key.api.callback.AuthCallback;
import cn.veltanix.mobile.key.api.client.DeviceStateChecker;
import cn.veltanix.mobile.key.api.client.KeyClient;
import cn.veltanix.mobile.key.api.client.KeyClientConfig;
import cn.veltanix.mobile.key.api.view.PasswordInputView;
import cn.veltanix.mobile.key.config.DeviceConfig;
import cn.veltanix.mobile.key.sdk.R;
import cn.veltanix.mobile.key.sdk.activity.CollectionSignActivity;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyBatchP7StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyDecryptResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyPDFStampP7Result;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyPDFStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanySignResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnCompanyStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGenChangeImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetDeviceIDResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetKeyStateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnModifyResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserBatchP1StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserBatchP7StampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserChangeResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserCommentResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserFastResetResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampP7Result;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserSignResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserStampResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserUpdateResult;
import cn.veltanix.mobile.key.sdk.entity.Configs;
import cn.veltanix.mobile.key.sdk.helper.BitmapUtils;
import cn.veltanix.mobile.key.sdk.helper.EnvUtils;
import cn.veltanix.mobile.key.sdk.helper.JsonUtils;
import cn.veltanix.mobile.key.sdk.helper.NetworkUtils;
import cn.veltanix.mobile.key.sdk.helper.StringUtils;
import cn.veltanix.mobile.key.sdk.httpEntity.ChangeQRCodeContent;
import cn.veltanix.mobile.key.sdk.httpEntity.ChangeReq;
import cn.veltanix.mobile.key.sdk.httpEntity.CompanySignReq;
import cn.veltanix.mobile.key.sdk.httpEntity.CompanySignRes;
import cn.veltanix.mobile.key.sdk.httpEntity.GetSignImgRes;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateReq;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateRes;
import cn.veltanix.mobile.key.sdk.httpEntity.QRCodeContentReq;
import cn.veltanix.mobile.key.sdk.httpEntity.QRCodeContentRes;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterCommonReq;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterCommonRes;
import cn.veltanix.mobile.key.sdk.httpEntity.RegisterReq;
import cn.veltanix.mobile.key.sdk.httpEntity.ResNullInfo;
import cn.veltanix.mobile.key.sdk.httpEntity.ResetReq;
import cn.veltanix.mobile.key.sdk.httpEntity.SaveSignImgReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UpdateReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UserSignANS1_Batch;
import cn.veltanix.mobile.key.sdk.httpEntity.UserSignReq_Batch;
import cn.veltanix.mobile.key.sdk.httpEntity.UserSignResult;
import cn.veltanix.mobile.key.sdk.httpEntity.UserVerifySignReq;
import cn.veltanix.mobile.key.sdk.httpEntity.UserVerifySignRes;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseDialogCallback;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseInfo;
import cn.veltanix.mobile.key.sdk.qrcode.QrCodeUtils;
import cn.veltanix.mobile.key.utils.CertUtils;
import cn.veltanix.mobile.key.utils.CryptoUtils;
import cn.veltanix.mobile.key.utils.HexUtils;
import cn.veltanix.mobile.key.utils.LogUtils;
import cn.veltanix.mobile.key.utils.SecureStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 手机盾 sdk
 */
public class MoKeyEngine2 extends ApiBase implements ApiCallback {

    // runtime constants
    private final int opActivate = 101;              // 激活
    /**
     * The op* codes name the operation the caller started. They are kept in operationType, pick
     * the callback method in dispatchResult, choose request paths such as the v1 URLs for batch
     * operations, and are matched against the server's business type in requestQrContent. They are
     * also the values put into the sign board's "type" extra.
     */
    private final int opUserLogin = 102;            // 个人登录
    private final int opUserSign = 103;             // 个人签名
    private final int opUserStamp = 104;           // 个人单章PDF
    private final int opUserComment = 105;      // 个人图片批注
    private final int opUserPdfStamp = 106;   // 个人多页签
    /**
     * The P7 variant of the personal PDF stamp skips the stamp image step in userPdfStampP7 and is
     * reported through onUserPDFStampP7Result with the stamp result string.
     */
    private final int opUserPdfStampP7 = 107;
    private final int opSetStampImg = 108;      // 设置签章图片
    private final int opGetStampImg = 109;      // 获取签章图片
    private final int opGenChangeImg = 110;  // 生成切换设备二维码图片
    private final int opUserChange = 111;      // 切换设备
    private final int opUserReset = 112;        // 重新设置密码
    private final int opUserFastReset = 113;   // 快速重置密码
    private final int opModify = 114;                  // 修改密码
    private final int opUserUpdate = 115;       // 升级版本
    private final int opCompanyLogin = 116;    // 企业登录
    private final int opCompanySign = 117;      // 企业签名
    private final int opCompanyStamp = 118;   // 企业单章
    private final int opCompanyPdfStamp = 119;
    private final int opCompanyPdfStampP7 = 120;
    private final int opGetDeviceId = 121;       // Device Id
    private final int opGetKeyState = 122;      // 获取秘钥状态
    private final int opCompanyDecrypt = 124;
    private final int opUserBatchP7Stamp = 125;   // 个人批量P7签章
    private final int opCompanyBatchP7Stamp = 126;  // 企业批量P7签章
    private final int opUserBatchP1Stamp = 127;     // 个人批量云证书签章
    private final int opCompanyBatchP1Stamp = 128; // 企业批量云证书签章

    /**
     * Only these two values are used. Status 1 keeps fingerprint use on and selects key share mode
     * 2; status 2 selects mode 3. The number is also sent in the activation, reset, change and
     * update requests and stored per key name under STORE_KEY_USEFINGER.
     */
    private final int statusFingerOn = 1;
    private final int statusFingerOff = 2;

    /**
     * This holds the operation now in progress. Every network and key-client handler reads it
     * later to choose the callback method and request path, so each entry method sets it in its
     * first lines, before any asynchronous work starts.
     */
    private int operationType = opActivate;

    /**
     * 业务类型定义
     */
    private final int typeUserLogin = 2;    // 个人登录
    /**
     * The type* values are business types returned by the server in QRCodeContentRes.type.
     * requestQrContent accepts a type only together with its own operation (for example type 3
     * only while operationType is opUserSign, 103), and onAuthDecryptResult branches on the type
     * to decide where the finished signature goes.
     */
    private final int typeUserSign = 3;             // 个人签名
    private final int typeUserReset = 4;            // 个人重置密码
    private final int typeUserStamp = 5;            // 个人单章
    private final int typeUserComment = 6;     // 个人批注
    private final int typeUserChange = 7;      // 个人切换设备
    private final int typeUserPdfStamp = 8;    // 个人PDF多页签章
    private final int typeUserUpdate = 9;      // 个人升级
    private final int typeUserFastReset = 10;  // 快速重置密码
    private final int typeUserPdfStampP7 = 11; // 个人P7PDF电子签章
    private final int typeUserBatchP7 = 12;    // 个人批量P7签章
    private final int typeUserBatchP1 = 13;   // 个人批量云证书签章

    /**
     * Company types 21 to 27 use the same signing steps as the personal types but send the result
     * as a CompanySignReq. Every company type except login first asks for the company stamp
     * password in showSignPasswordDialog.
     */
    private final int typeCompanyLogin = 21;    // 企业登录
    private final int typeCompanySign = 22;     // 企业签名
    private final int typeCompanyStamp = 23;    // 企业单章
    private final int typeCompanyPdfStamp = 24;
    private final int typeCompanyPdfStampP7 = 25;
    private final int typeCompanyBatchP7 = 26;  // 企业批量P7签章
    private final int typeCompanyBatchP1 = 27; // 企业批量云证书签章

    /**
     * The store holds the scan secret, the DA1 share for each key name, the finger flag for each
     * key name, and the mapping from serial plus keyId to the current key name. It is set in
     * initComponents and nulled by clearState.
     */
    private SecureStore store;
    private KeyClient keyClient;
    private DeviceConfig deviceConfig;

    /**
     * It is decided once in initComponents and then read by every registration request and by the
     * key share steps.
     */
    private int fingerStatus = statusFingerOff;            // 指纹开关状态
    private Context context;
    private Configs configs;
    /**
     * This holds the event data from the last successful requestQrContent. The AuthCallback
     * handlers read its type, eventId, partial signature values and verifySign, so
     * requestQrContent stores it before it calls signWithKey or storeKeyShare.
     */
    private QRCodeContentRes qrContent;
    /**
     * This is parsed from the scanned code in userChange. onAuthGenerateResult takes eventId and
     * signValue from it, and submitRegister passes it on to submitChange.
     */
    private ChangeQRCodeContent changeContent;
    /**
     * submitRegister builds this object for an upgrade; submitUpdate then fills in keyId, device
     * info and finger status, signs it and sends it.
     */
    private UpdateReq updateReq;
    /**
     * This is the hex-encoded stamp or annotation image. fetchSignImage, saveSignImage and
     * onImageResult fill it, and comment requests attach it as signImg.
     */
    private String stampImage;
    /**
     * It holds either Build.SERIAL + keyId or that string with "2" appended; see deriveKeyName and
     * resolveKeyName.
     */
    private String keyName;                 // 根据设备SN动态生成
    /**
     * This is the phone-side random value from TriSignHandle.generateRandom. The value given to
     * signInitPhone must later be passed to signFinalPhone for the same round, so each flow sets
     * it just before its init step and reads it back when the server's partial values arrive.
     */
    private byte[] randomBytes;
    private String keyId;
    /**
     * This is typed as OnResult but called through the specific result methods of each operation's
     * interface. dispatchResult returns without doing anything when it is null.
     */
    private OnResult callback;
    /**
     * This is set only by activateKeyWithCode and is not reset by later calls, so it keeps the
     * value from the last activation with a code.
     */
    private String keyPassword;
    /**
     * It is sent as the "version" header on every OkGo request, through the common headers added
     * in initHttp.
     */
    private String sdkVersion = "2.3";
    /**
     * This keeps the decrypted QR text for flows that pause for an image step and later resume
     * with requestQrContent(qrPayload): user stamp, PDF stamp, comment, and the four batch
     * operations.
     */
    private String qrPayload;

    /**
     * The context is cast to Activity in many places (network checks, starting the sign board,
     * anchoring the popup, OkGo dialog callbacks), so it has to be an Activity even though the
     * parameter is declared as Context.
     */
    public MoKeyEngine2(Context context, Configs configs) {
        this.context = context;
        this.configs = configs;
        // Unless getFlag_SECURE() returns 1, an Activity context gets FLAG_SECURE on its window.
        // Android then blocks screenshots of that window and will not show it on non-secure
        // displays.
        if (1 != this.configs.getFlag_SECURE()) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // The order matters. initComponents creates the store that loadScanSecret writes into, and
        // it builds the KeyClient from configs.getRootPath(), so configs must already be assigned.
        initComponents();
        initHttp();
        loadScanSecret();
    }

    // ========== 公共验证方法 ==========

    private int checkConfig(Configs configs) {
        // Returns 0 when the configuration can be used, 160225 for an empty or non-HTTPS root
        // path, and 160130 for certificate problems. The root path is checked first, so a bad path
        // is reported even if the certificate is also bad.
        if (StringUtils.isEmpty(configs.getRootPath())) {
            return 160225;
        }
        // The HTTPS rule applies only when EnvUtils says HTTPS is required. The test is a plain
        // substring check, so it passes whenever "https" appears anywhere in the root path.
        if (EnvUtils.getInstance().isHttpsRequired(context)
                && !configs.getRootPath().contains("https")) {
            return 160225;
        }
        // A configured certificate is opened and is validated only where EnvUtils requires a
        // certificate. Any exception while opening or checking it gives 160130. With no
        // certificate configured, the result is 160130 only when one is required and 0 otherwise.
        if (!StringUtils.isEmpty(configs.getHttpsCert())) {
            // Try-with-resources closes the certificate stream once the check ends, whether it
            // returned or threw.
            try (InputStream is = CertUtils.openCert(configs.getHttpsCert())) {
                if (EnvUtils.getInstance().isCertRequired(context)) {
                    if (!CryptoUtils.isValidCert(is)) {
                        return 160130;
                    }
                }
            } catch (Exception e) {
                return 160130;
            }
        } else {
            if (EnvUtils.getInstance().isCertRequired(context)) {
                return 160130;
            }
        }
        return 0;
    }

    /**
     * 校验请求参数并初始化keyName，供多处复用
     */
    private int validateRequest(String keyId, String qrData, Configs configs) {
        // This is the shared check for the QR-driven operations, and it returns the first non-zero
        // code. It checks network, keyId and QR data first, then the configuration, and only then
        // resolves keyName and confirms that both the key and its DA1 share exist. keyName is
        // assigned before the key check, so it changes even when that check fails.
        int paramCheck = checkParams(keyId, qrData);
        if (paramCheck != 0) return paramCheck;
        int configCheck = checkConfig(configs);
        if (configCheck != 0) return configCheck;
        keyName = resolveKeyName();
        int keyCheck = checkKeyExists(keyName);
        if (keyCheck != 0) return keyCheck;
        return 0;
    }

    // ========== Key Name 公共方法 ==========

    /**
     * 从 keyName 和 keyId 推导下一个 keyName
     */
    private String deriveKeyName(String keyId, String currentKeyName) {
        // Switches between two names so that a new key share can be created beside the current
        // one. For example, with Build.SERIAL "S1" and keyId "K", the current name "S1K" gives
        // "S1K2", and any other current name, including "S1K2", gives back "S1K". A null
        // currentKeyName throws here.
        if (currentKeyName.equals(Build.SERIAL + keyId)) {
            return Build.SERIAL + keyId + "2";
        }
        return Build.SERIAL + keyId;
    }

    private int checkParams(String keyId, String qrData) {
        // Returns 160101 without a network, 160103 for an empty keyId, 160104 for empty QR data,
        // and otherwise 0, checked in that order. The cast requires an Activity context.
        if (!NetworkUtils.isNetworkAvailable((Activity)context)) {
            return 160101;
        }
        if (StringUtils.isEmpty(keyId)) {
            return 160103;
        }
        if (StringUtils.isEmpty(qrData)) {
            return 160104;
        }
        return 0;
    }

    private void initHttp() {
        // These settings go on the OkGo singleton: JSON content type, the version header, 20000 ms
        // connect, read and write timeouts, no cache and no retries. They therefore apply to all
        // requests made through OkGo, not only to this engine's requests.
        OkGo.init((Application) context.getApplicationContext());
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("content-type", "application/json");
            headers.put("version", this.sdkVersion);
            OkGo.getInstance().setConnectTimeout(20000L).setReadTimeOut(20000L).setWriteTimeOut(20000L)
                    .addCommonHeaders(headers)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setRetryCount(0);
            // Without a valid configured certificate the platform's trust store checks the server.
            if (!StringUtils.isEmpty(configs.getHttpsCert())) {
                // The validity check consumes the first stream, so a second stream is opened for
                // setCertificates. If the certificate fails the check, OkGo keeps its default
                // trust configuration.
                InputStream is = CertUtils.openCert(configs.getHttpsCert());
                if (CryptoUtils.isValidCert(is)) {
                    OkGo.getInstance().setCertificates(CertUtils.openCert(configs.getHttpsCert()));
                }
            }
        } catch (Exception e) {
            // A failure here is only printed. The constructor still finishes, and requests use
            // whatever OkGo settings were applied before the exception.
            e.printStackTrace();
        }
    }//end_initHttp

    private void loadScanSecret() {
        // Copies the scan secret from EnvUtils into the store under STORE_KEY_SCAN_SECRET. Every
        // QR decryption in the entry methods and the encryption of the device-change code read it
        // from there; a failure here is only printed.
        try {
            String secret = EnvUtils.getInstance().getScanSecret(context);
            store.put("STORE_KEY_SCAN_SECRET", secret);
        } catch (Exception e) {
            e.printStackTrace();
        }// end_try
    }//end_loadScanSecret

    protected String decryptPayload(String qrData) {
        // Decrypts with the single-argument CryptoUtils.decrypt and returns the result as hex, or
        // null when an IOException occurs.
        try {
            return HexUtils.encode(CryptoUtils.decrypt(qrData));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initComponents() {
        this.store = SecureStore.getInstance(this.context);
        this.deviceConfig = DeviceConfig.getInstance(this.context);
        // A device mode other than 0 turns fingerprint use off below, whatever status EnvUtils
        // reports.
        int mode = this.deviceConfig.getMode();
        try {
            // If the stored status is missing or not a number, the exception is printed and
            // fingerStatus keeps its initial value 2, which is off.
            fingerStatus = Integer.parseInt(EnvUtils.getInstance().getFingerStatus(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fingerprint stays on only when all three conditions hold: mode 0, a parsed status of 1,
        // and DeviceStateChecker.check() returning 0. For example, mode 1 with status 1 ends as 2.
        // Because of short-circuit evaluation, check() is called only when the first two
        // conditions already hold.
        if ((mode == 0) && (fingerStatus == statusFingerOn) && (new DeviceStateChecker(context).check() == 0)) {
            fingerStatus = statusFingerOn;
        } else {
            fingerStatus = statusFingerOff;
        }

        // The KeyClient uses the same root path as the OkGo requests. Its results are read through
        // the single AuthCallback attached below.
        KeyClientConfig keyClientConfig = new KeyClientConfig();
        keyClientConfig.setBaseUrl(this.configs.getRootPath());
        this.keyClient = new KeyClient(this.context, keyClientConfig);

        // One callback object serves every operation. Its handlers decide what to do from
        // operationType and qrContent.type at the time they run, not from state captured at
        // registration.
        this.keyClient.setCallback(new AuthCallback() {
            @Override
            public void onAuthDecryptResult(int state, byte[] secret) {
                // Reads the state prepared by requestQrContent: qrContent, randomBytes and
                // keyName. On state 0, secret is the phone-side value returned by the key client,
                // and the handler finishes the collaborative signature with TriSignHandle before
                // routing it by qrContent.type.
                int actualState = state;
                LogUtils.log("onAuthDecryptResult:" + actualState);
                if (actualState == 0) {
                    UserVerifySignReq req = new UserVerifySignReq();
                    TriSignHandle handle =
                            TriSignHandle.getInstance();
                    // A success state without a secret is reported as 160223, which
                    // getErrorMessage describes as a missing user key.
                    if (secret == null)  {
                        dispatchResult(operationType, 160223, null, null, null);
                        return;
                    }//end_if

                    // keyId and qrContent come from the fields of the current operation. If
                    // qrContent is null, the dereference throws and the catch below turns it into
                    // 160102.
                    try {
                        req.keyId = keyId;
                        req.eventId = qrContent.eventId;

                        byte[] userSignANS1 = null;
                        String signData;

                        // For a P7 batch, each entry in signResultList is finished on its own from
                        // its userSign21, userSign22 and signValueR, joined to its signValueR by
                        // CertUtils.combine, and sent with its hashData and originalData. The
                        // whole list becomes a JSON array in signData.
                        if (qrContent.type == typeUserBatchP7 || qrContent.type == typeCompanyBatchP7) {
                            ArrayList<UserSignResult> userSignResultArrayList = qrContent.signResultList;
                            ArrayList<UserSignReq_Batch> userSignReq_batchArrayList = new ArrayList<>();
                            for (int i = 0; i < userSignResultArrayList.size(); i++) {
                                UserSignResult userSignResult = userSignResultArrayList.get(i);
                                byte[] phoneSign = handle.signFinalPhone(
                                        HexUtils.decode(userSignResult.userSign21),
                                        HexUtils.decode(userSignResult.userSign22),
                                        HexUtils.decode(userSignResult.signValueR),
                                        secret, randomBytes);
                                userSignANS1 = CertUtils.combine(HexUtils.decode(userSignResult.signValueR), phoneSign);
                                UserSignReq_Batch req_batch = new UserSignReq_Batch();
                                req_batch.hashData = userSignResult.hashData;
                                req_batch.originalData = userSignResult.originalData;
                                req_batch.signValue = HexUtils.encode(userSignANS1);
                                userSignReq_batchArrayList.add(req_batch);
                            }//end_for
                            signData = JsonUtils.toJson(userSignReq_batchArrayList);
                        } else if (qrContent.type == typeUserBatchP1 || qrContent.type == typeCompanyBatchP1) {
                            ArrayList<UserSignResult> userSignResultArrayList = qrContent.signResultList;
                            ArrayList<UserSignReq_Batch> userSignReq_batchArrayList = new ArrayList<>();
                            UserSignANS1_Batch userSignANS1_batch = new UserSignANS1_Batch();
                            for (int i = 0; i < userSignResultArrayList.size(); i++) {
                                UserSignResult userSignResult = userSignResultArrayList.get(i);
                                byte[] phoneSign = handle.signFinalPhone(
                                        HexUtils.decode(userSignResult.userSign21),
                                        HexUtils.decode(userSignResult.userSign22),
                                        HexUtils.decode(userSignResult.signValueR),
                                        secret, randomBytes);
                                userSignANS1 = CertUtils.combine(HexUtils.decode(userSignResult.signValueR), phoneSign);
                                // The null check keeps protect from being called when combine
                                // produced no value.
                                if (qrContent.verifySign == 0 && userSignANS1 != null && qrContent.type != typeCompanyBatchP1) {
                                    userSignANS1 = CryptoUtils.protect(userSignANS1);
                                }
                                UserSignReq_Batch req_batch = new UserSignReq_Batch();
                                req_batch.originalData = userSignResult.originalData;
                                req_batch.signValue = HexUtils.encode(userSignANS1);
                                userSignReq_batchArrayList.add(req_batch);
                            }//end_for
                            // For example, a personal P1 batch of 3 with verifySign 0 dispatches a
                            // JSON object with signCount 3 and returns here without a server call.
                            // A company P1 batch, or verifySign 1, falls through and is sent to
                            // the server as the plain JSON list.
                            if (qrContent.verifySign == 0 && qrContent.type != typeCompanyBatchP1) {
                                userSignANS1_batch.signCount = userSignReq_batchArrayList.size();
                                userSignANS1_batch.signValues = userSignReq_batchArrayList;
                                String resultData = JsonUtils.toJson(userSignANS1_batch);
                                dispatchResult(operationType, 0, null, null, resultData);
                                return;
                            } else {
                                signData = JsonUtils.toJson(userSignReq_batchArrayList);
                            }
                        } else {
                            // Single-signature types take the partial values from the top-level
                            // fields of qrContent, and signData is the hex form of the combined
                            // signature.
                            byte[] phoneSign = handle.signFinalPhone(
                                    HexUtils.decode(qrContent.userSign21),
                                    HexUtils.decode(qrContent.userSign22),
                                    HexUtils.decode(qrContent.signValueR),
                                    secret, randomBytes);
                            userSignANS1 = CertUtils.combine(HexUtils.decode(qrContent.signValueR), phoneSign);
                            signData = HexUtils.encode(userSignANS1);
                        }

                        // signValue is set before the type branches because the verify, company
                        // and change paths all copy it from req.
                        req.signValue = signData;

                        // For these personal types the server verifies the signature. The request
                        // is signed over its JSON before sign is filled in, and submitUserVerify
                        // posts it; the response carries the token or the stamp result.
                        if (qrContent.type == typeUserLogin || qrContent.type == typeUserReset ||
                                qrContent.type == typeUserFastReset || qrContent.type == typeUserStamp ||
                                qrContent.type == typeUserPdfStamp || qrContent.type == typeUserPdfStampP7 ||
                                qrContent.type == typeUserBatchP7 || qrContent.type == typeUserBatchP1) {
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            submitUserVerify(req);

                        } else if (qrContent.type == typeUserSign) {
                            // For a personal signature, any verifySign other than 1 returns the
                            // hex signature directly through onUserSignResult without contacting
                            // the server.
                            if (qrContent.verifySign != 1) {
                                callback.onUserSignResult(0, HexUtils.encode(userSignANS1));
                                return;
                            }
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            submitUserVerify(req);

                        } else if (qrContent.type == typeUserChange) {
                            try {
                                // Builds the device-change payload: eventId, keyId, the current
                                // time in milliseconds, and this device's signature. It is
                                // encrypted with the scan secret, the same secret userChange uses
                                // to decrypt a ChangeQRCodeContent, and is returned either as a
                                // 500x500 QR bitmap or as hex text bytes.
                                ChangeQRCodeContent content
                                        = new ChangeQRCodeContent();
                                content.eventId = qrContent.eventId;
                                content.keyId = keyId;
                                content.generateTime = System.currentTimeMillis();
                                content.signValue = HexUtils.encode(userSignANS1);

                                byte[] encryptData = CryptoUtils.encrypt(
                                        JsonUtils.toJson(content).getBytes(),
                                        store.get("STORE_KEY_SCAN_SECRET").getBytes()
                                );
                                // 生成图片
                                byte[] contentImage;
                                // A null configs and a true isReturnChangeImg() both produce the
                                // bitmap form; only an explicit false returns hex text bytes.
                                if (configs == null) {
                                    Bitmap bitmap = QrCodeUtils.encode(
                                            HexUtils.encode(encryptData), 500, 500);
                                    contentImage = BitmapUtils.toBytes(bitmap);
                                } else if (configs.isReturnChangeImg() == false) {
                                    contentImage = HexUtils.encode(encryptData).getBytes();
                                } else {
                                    Bitmap bitmap = QrCodeUtils.encode(
                                            HexUtils.encode(encryptData), 500, 500);
                                    contentImage = BitmapUtils.toBytes(bitmap);
                                }
                                callback.onGenChangeImgResult(0, contentImage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // JSON failures and all other failures both report 160102 through
                                // the change-image callback.
                                callback.onGenChangeImgResult(160102, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onGenChangeImgResult(160102, null);
                            }//end_try

                        } else if (qrContent.type == typeUserUpdate) {
                            // For an upgrade, phonePubKey is the key client's public key for the
                            // current keyName. A fresh phone key pair and a new random value start
                            // a second registration through submitRegister, which carries the
                            // signature just finished as signValue. randomBytes is replaced here
                            // for that second round.
                            String phonePubKey = HexUtils.encode(
                                    keyClient.getPublicKey(keyName));
                            try {
                                TriSignHandle h = TriSignHandle.getInstance();
                                byte[] keyPairPhone = h.generatePhoneKeyPair();
                                byte[] phoneSecret = h.subbytes(keyPairPhone, 0, 32);
                                String userPubKeyTem = HexUtils.encode(h.subbytes(keyPairPhone, 32, 64));

                                randomBytes = h.generateRandom();
                                // A random or init value that StringUtils.isEmpty judges empty
                                // ends the upgrade with 160129, which getErrorMessage describes as
                                // empty client signature parameters.
                                if (StringUtils.isEmpty(randomBytes)) {
                                    dispatchResult(operationType, 160129, null, null, null);
                                    return;
                                }
                                byte[] signInit = h.signInitPhone(randomBytes);
                                if (StringUtils.isEmpty(signInit)) {
                                    dispatchResult(operationType, 160129, null, null, null);
                                    return;
                                }
                                String userSign = HexUtils.encode(signInit);
                                submitRegister(userPubKeyTem, userSign, qrContent.eventId, HexUtils.encode(userSignANS1),
                                        qrContent.type, phonePubKey, phoneSecret, "", randomBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dispatchResult(operationType, 160102, null, null, null);
                            }//end_try
                        } else if (qrContent.type == typeUserComment) {
                            // A comment request also sends the captured image as signImg, set
                            // before the request is signed so that the signature covers it.
                            req.signImg = stampImage;
                            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));
                            submitUserVerify(req);
                        } else if (qrContent.type == typeCompanyLogin) {
                            // Company login needs no stamp password, so the signature goes to
                            // submitCompanySign at once, with only keyId, eventId and signValue
                            // copied over.
                            CompanySignReq comReq = new CompanySignReq();

                            comReq.keyId = req.keyId;
                            comReq.eventId = req.eventId;
                            comReq.signValue = req.signValue;

                            submitCompanySign(comReq);
                        } else if (qrContent.type == typeCompanySign || qrContent.type == typeCompanyStamp ||
                                qrContent.type == typeCompanyPdfStamp || qrContent.type == typeCompanyPdfStampP7 ||
                                qrContent.type == typeCompanyBatchP7 || qrContent.type == typeCompanyBatchP1) {
                            CompanySignReq comReq = new CompanySignReq();

                            comReq.keyId = req.keyId;
                            comReq.eventId = req.eventId;
                            comReq.signValue = req.signValue;
                            // The other company types wait for the stamp password.
                            // submitCompanySign is called from the dialog's completion listener,
                            // and nothing is reported if the popup is cancelled.
                            showSignPasswordDialog(comReq);
                        }//end_if
                        // Every success path returns here. Only the catch below falls through to
                        // the shared dispatch, which turns any exception on the success path into
                        // 160102.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        actualState = 160102;
                    }//end_try
                } else {
                    // Key-client codes are translated into SDK codes. According to
                    // getErrorMessage, 160109 is a wrong password, 811030 a locked password,
                    // 160226 a user cancel, 160101 no network, and 160105 a lost or inactive key.
                    // Codes not listed here pass through unchanged.
                    if (actualState == 135004) {
                        actualState = 160109;
                    }//end_if
                    if (actualState == 135006) {
                        actualState = 811030;
                    }//end_if
                    if (actualState == 135008) {
                        actualState = 160226;
                    }//end_if
                    if (actualState == 135007) {
                        actualState = 160101;
                    }//end_if
                    if (actualState == 135701) {
                        actualState = 160226;
                    }//end_if
                    if (actualState == 135003) {
                        actualState = 160105;
                    }//end_if
                }//end_if
                // This is reached both by translated failure codes and by exceptions thrown on the
                // success path.
                dispatchResult(operationType, actualState, null, null, null);
            }

            @Override
            public void onAuthCancel(int oper) {
            }

            @Override
            public void onAuthImageResult(int state, byte[] image) {
            }

            @Override
            public void onAuthGenerateResult(int state) {
                // On state 0, this builds a new phone key pair and random value and starts the
                // server registration through submitRegister. Failures are translated with the
                // same code table as onAuthDecryptResult and dispatched through operationType.
                int actualState = state;
                LogUtils.log("onAuthGenerateResult:" + actualState);
                if (actualState == 0) {
                    // keyName is the name left by the preceding share step. Reset and device
                    // change switched it through deriveKeyName, and activation kept the resolved
                    // name, so this public key belongs to the key just created.
                    String phonePubKey = HexUtils.encode(
                            keyClient.getPublicKey(keyName));
                    try {
                        TriSignHandle h = TriSignHandle.getInstance();
                        byte[] keyPairPhone = h.generatePhoneKeyPair();
                        if (StringUtils.isEmpty(keyPairPhone)) {
                            dispatchResult(operationType, 160129, null, null, null);
                            return;
                        }
                        int type = 0;
                        // The key pair is split into a secret (the leading 32 bytes), which later
                        // goes to deriveKey, and a temporary public key taken from offset 32,
                        // which is sent to the server.
                        byte[] secret = h.subbytes(keyPairPhone, 0, 32);
                        String userPubKeyTem = HexUtils.encode(h.subbytes(keyPairPhone, 32, 64));

                        // Only activation, reset, fast reset and device change may continue. Any
                        // other operation ends with 160108, which getErrorMessage describes as an
                        // operation that does not match the interface called.
                        if (!(operationType == opActivate || operationType == opUserReset || operationType == opUserFastReset || operationType == opUserChange)) {
                            dispatchResult(operationType, 160108, null, null, null);
                            return;
                        }//end_if

                        randomBytes = h.generateRandom();
                        if (StringUtils.isEmpty(randomBytes)) {
                            dispatchResult(operationType, 160129, null, null, null);
                            return;
                        }
                        byte[] signInit = h.signInitPhone(randomBytes);
                        if (StringUtils.isEmpty(signInit)) {
                            dispatchResult(operationType, 160129, null, null, null);
                            return;
                        }//end_if

                        String userSign = HexUtils.encode(signInit);
                        String eventId = "";
                        String signValue = "";
                        // The event data depends on the flow. Reset and fast reset take eventId
                        // and type from qrContent; device change takes eventId and the signValue
                        // from the scanned code in changeContent; activation sends empty strings
                        // and type 0.
                        if (operationType == opUserReset || operationType == opUserFastReset) {
                            eventId = qrContent.eventId;
                            type = qrContent.type;
                        } else if (operationType == opUserChange) {
                            eventId = changeContent.eventId;
                            signValue = changeContent.signValue;
                        }//end_if
                        // keyPassword is whatever the last activateKeyWithCode call stored, or
                        // null if there was none.
                        submitRegister(userPubKeyTem, userSign, eventId, signValue, type, phonePubKey, secret, keyPassword, randomBytes);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatchResult(operationType, 160102, null, null, null);
                        return;
                    }//end_try
                }//end_if
                // When generation failed, the state is translated with the same table as in
                // onAuthDecryptResult before it is dispatched.
                if (actualState == 135004) {
                    actualState = 160109;
                }//end_if
                if (actualState == 135006) {
                    actualState = 811030;
                }//end_if
                if (actualState == 135008) {
                    actualState = 160226;
                }//end_if
                if (actualState == 135007) {
                    actualState = 160101;
                }//end_if
                if (actualState == 135701) {
                    actualState = 160226;
                }//end_if
                if (actualState == 135003) {
                    actualState = 160105;
                }//end_if

                dispatchResult(operationType, actualState, null, null, null);
            }

            @Override
            public void onAuthModifyResult(int state) {
                // After the same code translation, the modify result goes straight to
                // onModifyResult rather than through dispatchResult, so it does not depend on
                // operationType.
                int actualState = state;
                LogUtils.log("onAuthModifyResult:" + actualState);
                if (actualState == 135004) {
                    actualState = 160109;
                }//end_if
                if (actualState == 135006) {
                    actualState = 811030;
                }//end_if
                if (actualState == 135008) {
                    actualState = 160226;
                }//end_if
                if (actualState == 135007) {
                    actualState = 160101;
                }//end_if
                if (actualState == 135701) {
                    actualState = 160226;
                }//end_if
                if (actualState == 135003) {
                    actualState = 160105;
                }//end_if
                callback.onModifyResult(actualState);
            }//end_onAuthModifyResult
        });
    }//end_initComponents

    private void lockKey(String keyId) {
        // Asks the server for the lock state of keyId (request type 1). A lockState of "1" reports
        // 811030. Any other successful answer calls keyClient.lock(keyName), which reports nothing
        // from here. Server errors are passed through as the server's code.
        try {
            LockStateReq req = new LockStateReq();
            req.keyId = keyId;
            req.type = 1;
            // The sign is computed over the JSON of the request before sign is set, and the body
            // is then serialized again with sign included. Every request in this class follows
            // this same two-step order.
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            // Each request gets a tag, here "tag_lockKey", by which OkGo can cancel requests.
            OkGo.post(configs.getRootPath() + "/sdk/key/lock").tag("tag_lockKey")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<LockStateRes> info, Call call, Response response) {
                            super.onSuccess(info, call, response);
                            if (info != null && info.errorCode == 810000) {
                                LockStateRes res = info.getData();
                                if (res != null && res.lockState != null && res.lockState.equals("1")) {
                                    callback.onModifyResult(811030);
                                } else {
                                    keyClient.lock(keyName);
                                }
                            } else {
                                callback.onModifyResult(info.errorCode);
                            }
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e.printStackTrace();
                            // A transport error here reports 135007 as it is, without the
                            // translation the AuthCallback applies to key-client codes.
                            callback.onModifyResult(135007);
                        }//end_onError

                        // This override forwards the untyped result to the typed onResponse with
                        // an unchecked cast. Every request in this class uses the same bridge.
                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }//end_try
    }

    private int checkKeyExists(String keyName) {
        // A key counts as present only when the key client holds keyName and the store has a DA1
        // share for it; if either is missing, the result is 160105. The activation methods treat a
        // result of 0 here as "already activated" and report 160106.
        boolean existsKey = keyClient.hasKey(keyName);
        boolean existsDa1 = store.contains("STORE_KEY_USER_DA1" + keyName);
        if (existsKey && existsDa1) {
            return 0;
        }//end_if
        return 160105;
    }//end_checkKeyExists

    /**
     * Posts a personal verify request. The four batch operations use /sdk/user/v1/verify and all
     * others use /sdk/user/verify. On 810000 the access token and stamp result are dispatched;
     * other server codes are passed through, and a transport failure gives 160116.
     */
    private void submitUserVerify(Object req) {
        String json = JsonUtils.toJson(req);

        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        OkGo.post(configs.getRootPath() +
                ((operationType == opUserBatchP7Stamp || operationType == opCompanyBatchP7Stamp || operationType == opUserBatchP1Stamp || operationType == opCompanyBatchP1Stamp) ? "/sdk/user/v1/verify" : "/sdk/user/verify")).tag("userSign")
                .requestBody(body)
                .execute(new ResponseDialogCallback((Activity) context) {
                    public void onResponse(ResponseInfo<UserVerifySignRes> info, Call call, Response response) {
                        if (info.errorCode == 810000) {
                            // dispatchResult decides which value the caller sees. Login and both
                            // PDF stamp callbacks get the token; the other operations get the
                            // stamp result.
                            dispatchResult(operationType, 0, null, info.getData().accToken, info.getData().stampResult);
                        } else {
                            dispatchResult(operationType, info.errorCode, null, null, null);
                        }//end_if
                    }//end_onResponse

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dispatchResult(operationType, 160116, null, null, null);
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        onResponse((ResponseInfo) result, call, response);
                    }
                });
    }

    /**
     * Last step of a device change: sends the new phone public key, device info, finger status,
     * the scanned event and the freshly finished signature to /sdk/key/change. On success it
     * derives and stores the new DA1 share under the new keyName and points the serial+keyId
     * mapping at it. Until then, resolveKeyName still returns the old name.
     */
    private void submitChange(final ChangeQRCodeContent content, final String phonePubKey,
                              final byte[] secret, final String userSign) {
        try {
            ChangeReq req = new ChangeReq();
            req.phonePubKey = phonePubKey;
            req.deviceInfo = deviceConfig.getDeviceInfo();
            req.fingerStatus = fingerStatus;
            req.eventId = content.eventId;
            req.generateTime = content.generateTime;
            req.keyId = content.keyId;
            req.signValue = userSign;

            CryptoUtils.generateNonce(24);
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            OkGo.post(configs.getRootPath() + "/sdk/key/change").tag("change")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                try {
                                    // deriveKey is given keyName and the phone secret from this
                                    // flow's key pair. Its output, hex-encoded, is the DA1 share
                                    // that checkKeyExists and signWithKey depend on.
                                    byte[] sk1 = keyClient.deriveKey(keyName, secret);

                                    store.put("STORE_KEY_USER_DA1" + keyName, HexUtils.encode(sk1));
                                    store.put("STORE_KEY_USEFINGER" + keyName, String.valueOf(fingerStatus));
                                    // The mapping is written last. If an earlier put throws, the
                                    // mapping still names the old key and 160102 is reported.
                                    store.put("STORE_KEY_KEYNAME" + Build.SERIAL + keyId, keyName);

                                    callback.onUserChangeResult(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onUserChangeResult(160102);
                                }//end_try
                            } else {
                                callback.onUserChangeResult(info.errorCode);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callback.onUserChangeResult(160118);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUserChangeResult(160102);
        }//end_try
    }//end_submitChange

    /**
     * Registration round shared by activation, reset, fast reset, device change and upgrade. It
     * posts the temporary public key, the signInit value and the event data to /sdk/key/common.
     * The partial values in the response are finished with the same secret and random value,
     * combined with signValueR, and handed to the submit method that operationType selects.
     */
    private void submitRegister(String userPubKeyTem, String userSignInit,
                                String eventId, String signValue, final int type,
                                final String phonePubKey, final byte[] secret, final String password, final byte[] randomNumber) {
        LogUtils.log("GenCert");
        try {
            RegisterCommonReq req = new RegisterCommonReq();
            req.keyId = keyId;
            req.userPubKeyTem = userPubKeyTem;
            req.userSignInit = userSignInit;
            req.signValue = signValue;
            req.eventId = eventId;
            req.type = type;

            // Signed before serialization, in the same order as every other request in this class.
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);

            OkGo.post(configs.getRootPath() + "/sdk/key/common").tag("activation")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<RegisterCommonRes> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                // secret and randomNumber must be the same values used to produce
                                // userSignInit for this request. Both are final captures of the
                                // caller's locals, so later changes to the randomBytes field do
                                // not affect them.
                                byte[] userSignANS1 = TriSignHandle.getInstance().signFinalPhone(
                                        HexUtils.decode(info.getData().userSign21),
                                        HexUtils.decode(info.getData().userSign22),
                                        HexUtils.decode(info.getData().signValueR),
                                        secret, randomNumber);
                                // An empty finished signature ends the flow with 160129.
                                if (StringUtils.isEmpty(userSignANS1)) {
                                    dispatchResult(operationType, 160129, null, null, null);
                                } else {
                                    userSignANS1 = CertUtils.combine(HexUtils.decode(info.getData().signValueR), userSignANS1);
                                    if (operationType == opUserChange) {
                                        submitChange(changeContent, phonePubKey, secret, HexUtils.encode(userSignANS1));
                                    } else if (operationType == opActivate) {
                                        submitActivation(phonePubKey, secret, password, HexUtils.encode(userSignANS1));
                                    } else if (operationType == opUserReset) {
                                        submitReset(qrContent, phonePubKey, secret, HexUtils.encode(userSignANS1));
                                    } else if (operationType == opUserFastReset) {
                                        submitFastReset(qrContent, phonePubKey, secret, HexUtils.encode(userSignANS1));
                                    } else if (operationType == opUserUpdate) {
                                        // For an upgrade, the request object is built here and
                                        // kept in the updateReq field, which submitUpdate reads.
                                        updateReq = new UpdateReq();
                                        updateReq.signValue = HexUtils.encode(userSignANS1);
                                        updateReq.eventId = qrContent.eventId;
                                        updateReq.phonePubKey = phonePubKey;
                                        submitUpdate(secret);
                                    } else {
                                        // Any other operation that reaches this point reports
                                        // 160108.
                                        dispatchResult(operationType, 160108, null, null, null);
                                    }//end_if
                                }//end_if
                            } else {
                                dispatchResult(operationType, info.errorCode, null, null, null);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e.printStackTrace();
                            // A transport failure during registration reports 160110, which
                            // getErrorMessage calls an activation request failure, whichever flow
                            // is running.
                            dispatchResult(operationType, 160110, null, null, null);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("GenCert:" + e.getMessage());
            dispatchResult(operationType, 160102, null, null, null);
        }//end_try
    }//end_submitRegister

    /**
     * Sends the reset request, built from the new key and the reset event, to /sdk/key/reset. On
     * success it stores the DA1 share, the finger flag and the keyName mapping as activation does,
     * then reports 0 through onUserResetResult. A transport failure reports 160117 and a local
     * exception 160102.
     */
    private void submitReset(QRCodeContentRes res, final String phonePubKey,
                             final byte[] secret, final String userSign) {
        try {
            ResetReq req = new ResetReq();
            req.keyId = keyId;
            req.phonePubKey = phonePubKey;
            req.deviceInfo = deviceConfig.getDeviceInfo();
            req.eventId = res.eventId;
            req.signValue = userSign;
            req.fingerStatus = fingerStatus;

            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            OkGo.post(configs.getRootPath() + "/sdk/key/reset").tag("reset")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                try {
                                    byte[] sk1 = keyClient.deriveKey(keyName, secret);

                                    store.put("STORE_KEY_USER_DA1" + keyName, HexUtils.encode(sk1));
                                    store.put("STORE_KEY_USEFINGER" + keyName, String.valueOf(fingerStatus));
                                    store.put("STORE_KEY_KEYNAME" + Build.SERIAL + keyId, keyName);

                                    callback.onUserResetResult(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onUserResetResult(160102);
                                }//end_try
                            } else {
                                callback.onUserResetResult(info.errorCode);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callback.onUserResetResult(160117);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUserResetResult(160102);
        }//end_try
    }

    /**
     * Same steps as submitReset, but posts to /sdk/key/fast/reset and reports through
     * onUserFastResetResult. A transport failure also reports 160117 here.
     */
    private void submitFastReset(QRCodeContentRes res, final String phonePubKey,
                                 final byte[] secret, final String userSign) {
        try {
            ResetReq req = new ResetReq();
            req.keyId = keyId;
            req.phonePubKey = phonePubKey;
            req.deviceInfo = deviceConfig.getDeviceInfo();
            req.eventId = res.eventId;
            req.fingerStatus = fingerStatus;

            req.signValue = userSign;

            CryptoUtils.generateNonce(24);
            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            OkGo.post(configs.getRootPath() + "/sdk/key/fast/reset").tag("fastReset")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                try {
                                    byte[] sk1 = keyClient.deriveKey(keyName, secret);
                                    store.put("STORE_KEY_USER_DA1" + keyName, HexUtils.encode(sk1));
                                    store.put("STORE_KEY_USEFINGER" + keyName, String.valueOf(fingerStatus));
                                    store.put("STORE_KEY_KEYNAME" + Build.SERIAL + keyId, keyName);
                                    callback.onUserFastResetResult(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onUserFastResetResult(160102);
                                }//end_try
                            } else {
                                callback.onUserFastResetResult(info.errorCode);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callback.onUserFastResetResult(160117);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUserFastResetResult(160102);
        }//end_try
    }

    /**
     * Last activation step: posts keyId, device info, finger status, the new phone public key and
     * the finished signature to /sdk/key/activation. On 810000 it stores the DA1 share, the finger
     * flag and the keyName mapping before dispatching 0. A transport failure reports 160110 and a
     * local exception 160102.
     */
    private void submitActivation(final String phonePubKey, final byte[] secret,
                                  final String password, final String userSign) {
        try {
            RegisterReq req = new RegisterReq();
            req.keyId = keyId;
            req.deviceInfo = deviceConfig.getDeviceInfo();
            req.fingerStatus = fingerStatus;
            req.phonePubKey = phonePubKey;
            req.signValue = userSign;


            req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

            String json = JsonUtils.toJson(req);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            OkGo.post(configs.getRootPath() + "/sdk/key/activation").tag("activation")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                try {
                                    byte[] sk1 = keyClient.deriveKey(keyName, secret);
                                    store.put("STORE_KEY_USER_DA1" + keyName, HexUtils.encode(sk1));
                                    store.put("STORE_KEY_USEFINGER" + keyName, String.valueOf(fingerStatus));
                                    store.put("STORE_KEY_KEYNAME" + Build.SERIAL + keyId, keyName);
                                    dispatchResult(operationType, 0, null, null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dispatchResult(operationType, 160102, null, null, null);
                                }//end_try
                            } else {
                                dispatchResult(operationType, info.errorCode, null, null, null);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e.printStackTrace();
                            dispatchResult(operationType, 160110, null, null, null);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(operationType, 160102, null, null, null);
        }//end_try
    }

    /**
     * Completes updateReq with keyId, device info and finger status, signs it and posts it to
     * /sdk/key/update. On success the new DA1 share replaces the one stored for keyName and 0 goes
     * to onUserUpdateResult. updateReq must already have been built by submitRegister.
     */
    private void submitUpdate(final byte[] secret) {
        try {
            updateReq.keyId = keyId;
            updateReq.deviceInfo = deviceConfig.getDeviceInfo();
            updateReq.fingerStatus = fingerStatus;

            CryptoUtils.generateNonce(24);
            // unsignedJson is the form that gets signed; sign is assigned afterwards and the
            // object is serialized again for the body.
            String unsignedJson = JsonUtils.toJson(updateReq);
            updateReq.sign = CryptoUtils.sign(unsignedJson);

            String json = JsonUtils.toJson(updateReq);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
            OkGo.post(configs.getRootPath() + "/sdk/key/update").tag("update")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback((Activity) context) {
                        public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                            if (info.errorCode == 810000) {
                                try {
                                    byte[] sk1 = keyClient.deriveKey(keyName, secret);

                                    store.put("STORE_KEY_USER_DA1" + keyName, HexUtils.encode(sk1));
                                    store.put("STORE_KEY_USEFINGER" + keyName, String.valueOf(fingerStatus));
                                    store.put("STORE_KEY_KEYNAME" + Build.SERIAL + keyId, keyName);
                                    callback.onUserUpdateResult(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onUserUpdateResult(160102);
                                }//end_try
                            } else {
                                callback.onUserUpdateResult(info.errorCode);
                            }//end_if
                        }//end_onResponse

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callback.onUserUpdateResult(160117);
                        }

                        @Override
                        public void onSuccess(Object result, Call call, Response response) {
                            onResponse((ResponseInfo) result, call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUserUpdateResult(160102);
        }//end_try
    }

    /**
     * Uploads a captured image as hex together with its digest, then acts on requestType. A
     * set-stamp call returns the image; a stamp or PDF stamp call resumes with requestQrContent on
     * the saved qrPayload. Other request types get no callback from this method.
     */
    private void saveSignImage(final int requestType, final byte[] image) {
        SaveSignImgReq saveSignImgReq = new SaveSignImgReq();
        saveSignImgReq.signImg = HexUtils.encode(image);
        saveSignImgReq.keyId = this.keyId;
        saveSignImgReq.signImgHash = CryptoUtils.digest(image);
        saveSignImgReq.sign = CryptoUtils.sign(JsonUtils.toJson(saveSignImgReq));

        String json = JsonUtils.toJson(saveSignImgReq);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        OkGo.post(this.configs.getRootPath() + "/sdk/user/image").tag("saveSignImg")
                .requestBody(body)
                .execute(new ResponseDialogCallback((Activity) context) {
                    public void onResponse(ResponseInfo<ResNullInfo> info, Call call, Response response) {
                        if (info.errorCode == 810000) {
                            // The cached image changes only after the server has accepted it.
                            stampImage = HexUtils.encode(image);
                            if (requestType == opSetStampImg) {
                                callback.onSetStampImgResult(0, image);
                            } else if (requestType == opUserStamp || requestType == opUserPdfStamp) {
                                requestQrContent(qrPayload);
                            }
                        } else {
                            if (requestType == opSetStampImg) {
                                callback.onSetStampImgResult(info.errorCode, null);
                            } else if (requestType == opUserStamp || requestType == opUserPdfStamp) {
                                dispatchResult(operationType, info.errorCode, null, null, null);
                            }
                        }//end_if
                    }//end_onResponse

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (requestType == opSetStampImg) {
                            callback.onSetStampImgResult(160121, null);
                        } else if (requestType == opUserStamp || requestType == opUserPdfStamp) {
                            dispatchResult(operationType, 160121, null, null, null);
                        }//end_if
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        onResponse((ResponseInfo) result, call, response);
                    }
                });
    }//end_saveSignImage

    /**
     * Used by password reset. It switches to the other key name and creates a key share there with
     * the event content, so the DA1 share and mapping stored for the old name stay as they are
     * until a later step writes the new ones.
     */
    private void storeKeyShare (final byte[] contentBytes ) {
        keyName = deriveKeyName(keyId, keyName);

        // 指纹开启时使用模式2，否则使用模式3
        if (fingerStatus == statusFingerOn) {
            keyClient.saveKeyShare(keyName, 2, contentBytes);
        } else {
            keyClient.saveKeyShare(keyName, 3, contentBytes);
        }//end_if
    }

    /**
     * Used by activation. It creates a key share under the current keyName with no content, in
     * mode 2 or 3 depending on fingerStatus.
     */
    private void registerKeyShare() {
        if (fingerStatus == statusFingerOn) {
            keyClient.saveKeyShare(keyName, 2, null);
        } else {
            keyClient.saveKeyShare(keyName, 3, null);
        }//end_if
    }//end_registerKeyShare

    /**
     * Used by device change. It switches to the other name first, then creates the share without
     * content, so the change is registered under a name different from the one resolved at the
     * start.
     */
    private void registerKeyShareWithNewName() {
        keyName = deriveKeyName(keyId, keyName);

        if (fingerStatus == statusFingerOn) {
            keyClient.saveKeyShare(keyName, 2, null);
        } else {
            keyClient.saveKeyShare(keyName, 3, null);
        }//end_if
    }//end_registerKeyShareWithNewName

    /**
     * Downloads the stored stamp image for keyId, signing the GET with a digest of keyId joined to
     * a fixed string. If the server reports an error during a stamp or PDF stamp, the sign board
     * is opened instead, so a missing image can be captured. A transport failure dispatches
     * 160120.
     */
    private void fetchSignImage() {
        String skSha256 = CryptoUtils.digest(this.keyId + "SIGN_SALT_PLACEHOLDER");
        OkGo.get(this.configs.getRootPath() + "/sdk/user/image/" + this.keyId)
                .params("keyId", keyId)
                .params("sign", skSha256)
                .tag("getSignImg")
                .execute(new ResponseDialogCallback((Activity) this.context) {
                    public void onResponse(ResponseInfo<GetSignImgRes> info, Call call, Response response) {
                        if (info.errorCode == 810000) {
                            GetSignImgRes signImgRes = info.getData();
                            // A successful response without image data reports 160120 through
                            // onGetStampImgResult.
                            if (signImgRes == null || signImgRes.signImg == null) {
                                callback.onGetStampImgResult(160120, null);
                            } else if (CryptoUtils.digest(HexUtils.decode(signImgRes.signImg)).equals(signImgRes.signImgHash)) {
                                stampImage = signImgRes.signImg;
                                if (operationType == opUserStamp || operationType == opUserPdfStamp || operationType == opUserBatchP7Stamp || operationType == opUserBatchP1Stamp) {
                                    requestQrContent(qrPayload);
                                } else if (operationType == opGetStampImg) {
                                    callback.onGetStampImgResult(0, HexUtils.decode(stampImage));
                                }
                            } else if (operationType == opUserStamp || operationType == opUserPdfStamp) {
                                dispatchResult(operationType, 160131, null, null, null);
                            } else if (operationType == opGetStampImg) {
                                callback.onGetStampImgResult(160131, null);
                            }//end_if
                        } else if (operationType == opUserStamp || operationType == opUserPdfStamp) {
                            // 无法获取签章图片时，打开签名板采集
                            CallbackHolder.instance().register(MoKeyEngine2.this);

                            // The CallbackHolder registration just above lets the board's image
                            // come back through onImageResult. Request code 1010 and the
                            // "signBoard" bundle match the ones used in userComment and
                            // setStampImage.
                            final Intent collectionSignIntent = new Intent(MoKeyEngine2.this.context, CollectionSignActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("signColor", configs.getSignBrushColor());
                            bundle.putInt("type", operationType);
                            bundle.putInt("signBoardHeight", configs.getSignBoardHeight());
                            bundle.putInt("signBoardWidth", configs.getSignBoardWidth());
                            bundle.putInt("orientation", configs.getSignBoardOrientation());
                            collectionSignIntent.putExtra("signBoard", bundle);
                            ((Activity) MoKeyEngine2.this.context).startActivityForResult(collectionSignIntent, 1010);
                        } else if (operationType == opGetStampImg) {
                            callback.onGetStampImgResult(info.errorCode, null);
                        }//end_if
                    }//end_onResponse

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure reports 160120 through dispatchResult, so the
                        // callback method follows operationType.
                        dispatchResult(operationType, 160120, null, null, null);
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        onResponse((ResponseInfo) result, call, response);
                    }
                });
    }//end_fetchSignImage

    /**
     * Fetches the event behind a decrypted QR payload. It sends a fresh random value's
     * signInitPhone output with keyId, the payload as eventId and the device info; the batch
     * operations use the /v1/ content path. The returned type must match operationType, otherwise
     * 160108. On a match, showContent is either signed with the DA1 share or used to create a new
     * key share for the reset types.
     */
    private void requestQrContent(String qrCode) {
        TriSignHandle h = TriSignHandle.getInstance();

        // randomBytes is kept for the signature finish in onAuthDecryptResult, which needs this
        // same value. Another call before the first one finishes replaces it.
        randomBytes = h.generateRandom();
        byte[] signInit = h.signInitPhone(randomBytes);
        QRCodeContentReq req = new QRCodeContentReq();

        // Only a comment request carries the image at this stage; stamp images were uploaded
        // earlier by saveSignImage.
        if (operationType == opUserComment) {
            req.signImg = stampImage;
        }//end_if
        req.keyId = keyId;
        req.eventId = qrCode;
        req.deviceInfo = deviceConfig.getDeviceInfo();
        req.userSignInit = HexUtils.encode(signInit);

        req.sign = CryptoUtils.sign(JsonUtils.toJson(req));

        String json = JsonUtils.toJson(req);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);

        String url;
        if(operationType == opUserBatchP7Stamp || operationType == opCompanyBatchP7Stamp || operationType == opUserBatchP1Stamp || operationType == opCompanyBatchP1Stamp){
            url = configs.getRootPath() + "/sdk/user/v1/content";
        }else{
            url = configs.getRootPath() + "/sdk/user/content";
        }
        OkGo.post(url).tag("QRContent")
                .requestBody(body)
                .execute(new ResponseDialogCallback((Activity) this.context) {
                    public void onResponse(ResponseInfo<QRCodeContentRes> info, Call call, Response response) {
                        if (info.errorCode == 810000) {
                            if (info.getData() == null) {
                                dispatchResult(operationType, 160113, null, null, null);
                                return;
                            }
                            QRCodeContentRes res = info.getData();
                            // Each known type is accepted only with its own operation. For
                            // example, type 7 (device change) passes only while operationType is
                            // opGenChangeImg (110), because that branch of onAuthDecryptResult
                            // produces the change code. Unknown types pass this chain and are
                            // rejected further down with 160108.
                            if (res.type == typeUserLogin && operationType != opUserLogin) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserSign && operationType != opUserSign) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserStamp && operationType != opUserStamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserComment && operationType != opUserComment) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserPdfStamp && operationType != opUserPdfStamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserPdfStampP7 && operationType != opUserPdfStampP7) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserReset && operationType != opUserReset) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserChange && operationType != opGenChangeImg) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserUpdate && operationType != opUserUpdate) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserFastReset && operationType != opUserFastReset) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserBatchP7 && operationType != opUserBatchP7Stamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeUserBatchP1 && operationType != opUserBatchP1Stamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyLogin && operationType != opCompanyLogin) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanySign && operationType != opCompanySign) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyStamp && operationType != opCompanyStamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyPdfStamp && operationType != opCompanyPdfStamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyPdfStampP7 && operationType != opCompanyPdfStampP7) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyBatchP7 && operationType != opCompanyBatchP7Stamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyBatchP1 && operationType != opCompanyBatchP1Stamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            } else if (res.type == typeCompanyBatchP7 && operationType != opCompanyBatchP7Stamp) {
                                dispatchResult(operationType, 160108, null, null, null);
                                return;
                            }//end_if

                            try {
                                qrContent = res;
                                // getBytes() without a charset uses the platform default.
                                byte[] str = res.showContent.getBytes();
                                if (res.type == typeUserLogin || res.type == typeUserSign ||
                                        res.type == typeUserStamp || res.type == typeUserComment ||
                                        res.type == typeUserPdfStamp || res.type == typeUserPdfStampP7 ||
                                        res.type == typeUserChange || res.type == typeUserUpdate ||
                                        res.type == typeUserBatchP7 || res.type == typeUserBatchP1) {
                                    // The DA1 share stored at activation or reset is decoded from
                                    // hex and handed to the key client with keyName and the
                                    // content to sign.
                                    String da1 = store.get("STORE_KEY_USER_DA1" + keyName);
                                    keyClient.signWithKey(keyName, HexUtils.decode(da1), str);
                                } else if (res.type == typeUserReset || res.type == typeUserFastReset) {

                                    // Reset types create a new key share from showContent instead
                                    // of signing it. onAuthGenerateResult then continues, taking
                                    // eventId and type from qrContent.
                                    storeKeyShare(str);

                                } else if (res.type == typeCompanyLogin || res.type == typeCompanySign ||
                                        res.type == typeCompanyStamp || res.type == typeCompanyPdfStamp ||
                                        res.type == typeCompanyPdfStampP7 || res.type == typeCompanyBatchP7 ||
                                        res.type == typeCompanyBatchP1) {
                                    String da1 = store.get("STORE_KEY_USER_DA1" + keyName);
                                    keyClient.signWithKey(keyName, HexUtils.decode(da1), str);
                                } else {
                                    // Types outside all the listed groups end here with 160108.
                                    dispatchResult(operationType, 160108, null, null, null);
                                }//end_if
                            } catch (Exception e) {
                                e.printStackTrace();
                                dispatchResult(operationType, 160102, null, null, null);
                            }//end_try
                        } else {
                            // 811019, which getErrorMessage calls a missing signature image, is
                            // passed through only for stamp and PDF stamp. 811038, a missing
                            // annotation image, is passed through only for comment. Other
                            // operations get 160108 for either code, and every other server code
                            // reaches the caller unchanged.
                            if (info.errorCode == 811019) {
                                if (operationType == opUserPdfStamp || operationType == opUserStamp) {
                                    dispatchResult(operationType, info.errorCode, null, null, null);
                                } else {
                                    dispatchResult(operationType, 160108, null, null, null);
                                }//end_if
                            } else if (info.errorCode == 811038) {
                                if (operationType == opUserComment) {
                                    dispatchResult(operationType, info.errorCode, null, null, null);
                                } else {
                                    dispatchResult(operationType, 160108, null, null, null);
                                }//end_if
                            } else {
                                dispatchResult(operationType, info.errorCode, null, null, null);
                            }//end_if
                        }//end_if
                    }//end_onResponse

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure while fetching the event reports 160115.
                        dispatchResult(operationType, 160115, null, null, null);
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        onResponse((ResponseInfo) result, call, response);
                    }
                });
    }

    /**
     * Shows a bottom popup keypad asking for the company stamp password; cancel only dismisses the
     * popup. When input is complete, six characters at fixed positions are taken from the
     * password, their digest is stored as comKP, and the company sign request is sent.
     */
    private void showSignPasswordDialog(final CompanySignReq comReq) {
        if (context != null) {
            PasswordInputView passwordInputView = new PasswordInputView(context);
            final PopupWindow popupWindow = new PopupWindow(passwordInputView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.trust_keyboard_anim);
            Button cancelBtn = (Button) passwordInputView.findViewById(R.id.key_enter_btn_num11);
            TextView titleText = (TextView) passwordInputView.findViewById(R.id.key_enter_textView_tipMsg);
            titleText.setText("用户验证成功，请输入企业签章口令");
            TextView textView_showInfo = (TextView) passwordInputView.findViewById(R.id.key_enter_textView_showInfo);
            textView_showInfo.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.key_enter_btn_num11) {
                        popupWindow.dismiss();
                    }//end_if
                }
            });
            passwordInputView.setOnCompleteResultListener(new PasswordInputView.CompleteResultListener() {
                @Override
                public void onComplete(String password) {
                    // 取口令中的固定位置字符拼接后做摘要
                    String temp;
                    // The positions are 0, 6, 9, length/2+2, (length+9)/2 and length-1, so the
                    // password needs at least 10 characters or charAt throws. For the 10-character
                    // "abcdefghij" the indices are 0, 6, 9, 7, 9, 9, which gives "agjhjj".
                    temp = String.valueOf(password.charAt(0));
                    temp = temp + String.valueOf(password.charAt(temp.length() + 5));
                    temp = temp + String.valueOf(password.charAt((temp.length() + 1) * 3));
                    temp = temp + String.valueOf(password.charAt((password.length() / 2) + 2));
                    temp = temp + String.valueOf(password.charAt((password.length() + 9) / 2));
                    temp = temp + String.valueOf(password.charAt(password.length() - 1));

                    // Only this digest goes into the request, not the password itself.
                    comReq.comKP = CryptoUtils.digest(temp);
                    submitCompanySign(comReq);
                    popupWindow.dismiss();

                }
            });

            popupWindow.setOutsideTouchable(false);
            // The popup is anchored to the Activity's decor view, which is another place where
            // context must be an Activity.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Signs and posts a company request to the same verify path as personal requests, using v1 for
     * batch operations. Success dispatches the token and stamp result, server errors pass through,
     * and a transport failure reports 160127.
     */
    private void submitCompanySign(final CompanySignReq comReq) {
        comReq.sign = CryptoUtils.sign(JsonUtils.toJson(comReq));
        String json = JsonUtils.toJson(comReq);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);

        OkGo.post(this.configs.getRootPath()
                +((operationType == opUserBatchP7Stamp || operationType == opCompanyBatchP7Stamp || operationType == opUserBatchP1Stamp || operationType == opCompanyBatchP1Stamp) ? "/sdk/user/v1/verify" : "/sdk/user/verify")).tag("companySign")
                .requestBody(body)
                .execute(new ResponseDialogCallback((Activity) context) {
                    public void onResponse(ResponseInfo<CompanySignRes> info, Call call, Response response) {
                        if (info.errorCode == 810000) {
                            dispatchResult(operationType, 0, null, info.getData().accToken, info.getData().stampResult);
                        } else {
                            dispatchResult(operationType, info.errorCode, null, null, null);
                        }//end_if
                    }//end_onResponse

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dispatchResult(operationType, 160127, null, null, null);
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        onResponse((ResponseInfo) result, call, response);
                    }
                });
    }

    /**
     * Receives the sign-board image through CallbackHolder. A null image reports 160119. state is
     * compared with operation codes, the same codes put into the board's "type" extra. For
     * set-stamp and stamp the image is uploaded by saveSignImage; for comment it is cached as hex
     * and the event is fetched without a separate upload.
     */
    @Override
    public void onImageResult(int state, byte[] image) {
        if (image == null) {
            dispatchResult(operationType, 160119, null, null, null);
        } else if (state == opSetStampImg || state == opUserStamp || operationType == opUserPdfStamp) {
            saveSignImage(state, image);
        } else if (state == opUserComment) {
            stampImage = HexUtils.encode(image);
            requestQrContent(qrPayload);
        }//end_if
    }

    // ========== 内部工具方法 ==========

    /**
     * 解析 keyName：优先从存储读取，不存在则用默认值
     */
    private String resolveKeyName() {
        // Returns the name stored under STORE_KEY_KEYNAME + serial + keyId, or Build.SERIAL +
        // keyId when nothing is stored or the read throws. For example, with serial "S1" and keyId
        // "K", a fresh device gets "S1K" and a device whose reset stored "S1K2" gets "S1K2". keyId
        // must be set first.
        String name = null;
        try {
            name = store.get("STORE_KEY_KEYNAME" + Build.SERIAL + keyId);
        } catch (Exception ignored) {}
        return (name != null) ? name : Build.SERIAL + keyId;
    }

    /**
     * 通过 callback 标识分发结果到对应回调
     */
    private void dispatchResult(int actionType, int errorCode, byte[] imgBytes, String token, String stampRes) {
        // opGetDeviceId and opGetKeyState have no case here and are ignored; their entry methods
        // report directly. Every call in this class passes null for imgBytes, so the image-type
        // callbacks reached through this method get no image.
        if (callback == null) return;
        switch (actionType) {
            case opActivate:
                callback.onActivateResult(errorCode);
                break;
            case opModify:
                callback.onModifyResult(errorCode);
                break;
            case opUserLogin:
                callback.onUserLoginResult(errorCode, token);
                break;
            case opUserSign:
                callback.onUserSignResult(errorCode, stampRes);
                break;
            case opUserStamp:
                callback.onUserStampResult(errorCode, stampRes);
                break;
            case opUserComment:
                callback.onUserCommentResult(errorCode, stampRes);
                break;
            case opUserPdfStamp:
                callback.onUserPDFStampResult(errorCode, token);
                break;
            case opUserPdfStampP7:
                callback.onUserPDFStampP7Result(errorCode, stampRes);
                break;
            case opUserBatchP7Stamp:
                callback.onUserBatchP7Stamp(errorCode, stampRes);
                break;
            case opUserBatchP1Stamp:
                callback.onUserBatchP1Stamp(errorCode, stampRes);
                break;
            case opSetStampImg:
                callback.onSetStampImgResult(errorCode, imgBytes);
                break;
            case opGetStampImg:
                callback.onGetStampImgResult(errorCode, imgBytes);
                break;
            case opGenChangeImg:
                callback.onGenChangeImgResult(errorCode, imgBytes);
                break;
            case opUserChange:
                callback.onUserChangeResult(errorCode);
                break;
            case opUserReset:
                callback.onUserResetResult(errorCode);
                break;
            case opUserFastReset:
                callback.onUserFastResetResult(errorCode);
                break;
            case opUserUpdate:
                callback.onUserUpdateResult(errorCode);
                break;
            case opCompanyLogin:
                callback.onCompanyLoginResult(errorCode, token);
                break;
            case opCompanySign:
                callback.onCompanySignResult(errorCode, stampRes);
                break;
            case opCompanyStamp:
                callback.onCompanyStampResult(errorCode, stampRes);
                break;
            case opCompanyPdfStamp:
                callback.onCompanyPDFStampResult(errorCode, token);
                break;
            case opCompanyPdfStampP7:
                callback.onCompanyPDFStampP7Result(errorCode, stampRes);
                break;
            case opCompanyBatchP7Stamp:
                callback.onCompanyBatchP7Stamp(errorCode, stampRes);
                break;
            case opCompanyBatchP1Stamp:
                callback.onCompanyBatchP1Stamp(errorCode, stampRes);
                break;
            case opCompanyDecrypt:
                callback.onCompanyDecrypt(errorCode, null);
                break;
            default:
                break;
        }
    }

    // ========== 公共业务方法 ==========

    protected void userBatchP1Stamp(String keyId, String qrCode, OnUserBatchP1StampResult callback) {
        // The entry methods share one shape. They set keyId, operationType and callback first,
        // because the asynchronous handlers read these fields later. Then they validate, decrypt
        // the hex QR code with the scan secret (an empty result gives 160111, any exception
        // 160102), and start requestQrContent. The stamp and batch variants also keep the payload
        // in qrPayload.
        this.keyId = keyId;
        operationType = opUserBatchP1Stamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        // Validation errors are reported through this operation's own callback method, with null
        // data.
        if (validateResult != 0) { this.callback.onUserBatchP1Stamp(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserBatchP1Stamp(160111, null); return;
            }
            qrPayload = new String(value);
            requestQrContent(qrPayload);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserBatchP1Stamp(160102, null);
        }
    }

    /**
     * Same steps as userBatchP1Stamp under the P7 operation code; the server's type must then be
     * 12 for the event to be accepted.
     */
    protected void userBatchP7Stamp(String keyId, String qrCode, OnUserBatchP7StampResult callback) {
        this.keyId = keyId;
        operationType = opUserBatchP7Stamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserBatchP7Stamp(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserBatchP7Stamp(160111, null); return;
            }
            qrPayload = new String(value);
            requestQrContent(qrPayload);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserBatchP7Stamp(160102, null);
        }
    }

    /**
     * Activation without a code. After the network, keyId and configuration checks, a key that
     * already exists (held by the key client and with a DA1 share) is refused with 160106.
     * Otherwise a key share is created under the current name. The later steps in
     * onAuthGenerateResult, submitRegister and submitActivation all branch on the opActivate set
     * here.
     */
    protected void activateKey(String keyId, OnResult callback) {
        LogUtils.log("activateMoKey:" + keyId);

        this.keyId = keyId;
        this.operationType = opActivate;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onActivateResult(160101);
            return;
        }
        if (StringUtils.isEmpty(keyId)) {
            this.callback.onActivateResult(160103);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onActivateResult(checkConfigs);
            return;
        }

        keyName = resolveKeyName();

        int result = checkKeyExists(keyName);
        if (result == 0) {
            this.callback.onActivateResult(160106);
            return;
        }//end_if
        registerKeyShare();
    }

    /**
     * Same as activateKey with one extra check: an empty password gives 160224, which
     * getErrorMessage calls an empty activation code. The password is kept in keyPassword, which
     * onAuthGenerateResult passes to submitRegister.
     */
    protected void activateKeyWithCode(String keyId, String password, OnResult callback) {
        this.keyId = keyId;
        this.keyPassword = password;
        this.operationType = opActivate;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onActivateResult(160101);
            return;
        }
        if (StringUtils.isEmpty(keyId)) {
            this.callback.onActivateResult(160103);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            this.callback.onActivateResult(160224);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onActivateResult(checkConfigs);
            return;
        }

        keyName = resolveKeyName();

        int result = checkKeyExists(keyName);
        if (result == 0) {
            this.callback.onActivateResult(160106);
            return;
        }//end_if
        registerKeyShare();
    }

    /**
     * Personal signature. onAuthDecryptResult checks verifySign to decide whether the server
     * verifies the signature or it is returned directly. qrPayload is not stored, because this
     * flow never pauses for an image.
     */
    protected void userSign(String keyId, String qrCode, OnUserSignResult callback) {
        this.keyId = keyId;
        this.operationType = opUserSign;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserSignResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserSignResult(160111, null); return;
            }
            // Logs the start time in milliseconds under the "MoKeyEngine" tag before the event
            // request.
            Log.i("MoKeyEngine", "-- 调用requestQRUrl sta::" + System.currentTimeMillis());
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserSignResult(160102, null);
        }
    }

    /**
     * Personal stamp. The stored stamp image is fetched first; the event is requested only once an
     * image is available, either downloaded and verified or captured on the sign board and
     * uploaded. The payload waits in qrPayload until then.
     */
    protected void userStamp(String keyId, String qrCode, OnUserStampResult callback) {
        this.keyId = keyId;
        this.operationType = opUserStamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserStampResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserStampResult(160111, null); return;
            }
            qrPayload = new String(value);
            fetchSignImage();
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserStampResult(160102, null);
        }
    }

    /**
     * Personal annotation. A new image is captured on the sign board each time, with request code
     * 1010; onImageResult then caches it and requests the event with qrPayload.
     */
    protected void userComment(String keyId, String qrCode, OnUserCommentResult callback) {
        this.keyId = keyId;
        this.operationType = opUserComment;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserCommentResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserCommentResult(160111, null); return;
            }
            qrPayload = new String(value);

            CallbackHolder.instance().register(this);
            Intent intent = new Intent(this.context, CollectionSignActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("signColor", this.configs.getSignBrushColor());
            bundle.putInt("type", this.operationType);
            bundle.putInt("signBoardHeight", this.configs.getSignBoardHeight());
            bundle.putInt("signBoardWidth", this.configs.getSignBoardWidth());
            bundle.putInt("orientation", this.configs.getSignBoardOrientation());
            intent.putExtra("signBoard", bundle);
            ((Activity)context).startActivityForResult(intent, 1010);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserCommentResult(160102, null);
        }
    }

    /**
     * Same flow as userStamp under the PDF stamp operation; dispatchResult reports its result
     * through the token argument.
     */
    protected void userPdfStamp(String keyId, String qrCode, OnUserPDFStampResult callback) {
        this.keyId = keyId;
        this.operationType = opUserPdfStamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserPDFStampResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserPDFStampResult(160111, null); return;
            }
            qrPayload = new String(value);
            fetchSignImage();
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserPDFStampResult(160102, null);
        }
    }

    /**
     * Goes straight to the event request with no stamp image step and does not keep qrPayload.
     */
    protected void userPdfStampP7(String keyId, String qrCode, OnUserPDFStampP7Result callback) {
        this.keyId = keyId;
        this.operationType = opUserPdfStampP7;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserPDFStampP7Result(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserPDFStampP7Result(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserPDFStampP7Result(160102, null);
        }
    }

    /**
     * Captures a new stamp image on the sign board. No QR code or key existence check is needed,
     * and onImageResult passes the image to saveSignImage for upload.
     */
    protected void setStampImage(String keyId, OnSetStampImgResult callback) {
        this.keyId = keyId;
        this.operationType = opSetStampImg;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onSetStampImgResult(160101, null);
            return;
        }
        if (StringUtils.isEmpty(keyId)) {
            this.callback.onSetStampImgResult(160103, null);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onSetStampImgResult(checkConfigs, null);
            return;
        }

        keyName = resolveKeyName();

        CallbackHolder.instance().register(this);
        Intent intent = new Intent(this.context, CollectionSignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("signColor", this.configs.getSignBrushColor());
        bundle.putInt("type", this.operationType);
        bundle.putInt("signBoardHeight", this.configs.getSignBoardHeight());
        bundle.putInt("signBoardWidth", this.configs.getSignBoardWidth());
        bundle.putInt("orientation", this.configs.getSignBoardOrientation());
        intent.putExtra("signBoard", bundle);
        ((Activity)context).startActivityForResult(intent, 1010);
    }

    /**
     * Downloads the stamp image for keyId; fetchSignImage reports it, or an error code, through
     * onGetStampImgResult.
     */
    protected void getStampImage(String keyId, OnGetStampImgResult callback) {
        this.keyId = keyId;
        this.operationType = opGetStampImg;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onGetStampImgResult(160101, null);
            return;
        }
        if (StringUtils.isEmpty(keyId)) {
            this.callback.onGetStampImgResult(160103, null);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onGetStampImgResult(checkConfigs, null);
            return;
        }

        keyName = resolveKeyName();

        fetchSignImage();
    }

    /**
     * Consumes a change code encrypted with the scan secret. Its plaintext is read as UTF-8 and
     * parsed into changeContent. A non-empty keyId must equal the code's keyId, otherwise 160128;
     * an empty keyId accepts any code. keyId is then taken from the code, and a key share is
     * created under the other name.
     */
    protected void userChange(String keyId, String qrCode, OnUserChangeResult callback) {
        this.operationType = opUserChange;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onUserChangeResult(160101);
            return;
        }
        if (StringUtils.isEmpty(qrCode)) {
            this.callback.onUserChangeResult(160104);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onUserChangeResult(checkConfigs);
            return;
        }

        // This resolution uses whatever keyId the field held from an earlier call; keyName is
        // resolved again below once keyId comes from the code.
        keyName = resolveKeyName();
        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes("UTF-8"));
            if (value == null) {
                this.callback.onUserChangeResult(160111);
                return;
            }
            String str = new String(value, "UTF-8");
            changeContent = JsonUtils.fromJson(str, ChangeQRCodeContent.class);

            // A null keyId passes the first test, throws at keyId.equals, and is reported as
            // 160102 by the catch.
            if (!"".equals(keyId) && !keyId.equals(changeContent.keyId)) {
                this.callback.onUserChangeResult(160128);
                return;
            }
            this.keyId = changeContent.keyId;
            this.keyName = resolveKeyName();
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserChangeResult(160102);
            return;
        }//end_try
        // Registration continues after the share step, with changeContent supplying the event and
        // the signature from the code.
        registerKeyShareWithNewName();
    }

    /**
     * Produces the device-change code on the device holding the key. The server's type must be 7,
     * and the change branch of onAuthDecryptResult returns the image or hex text.
     */
    protected void genChangeImage(String keyId, String qrCode, OnGenChangeImgResult callback) {
        this.keyId = keyId;
        this.operationType = opGenChangeImg;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onGenChangeImgResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onGenChangeImgResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onGenChangeImgResult(160102, null);
        }
    }

    /**
     * Uses only checkParams and checkConfig, not validateRequest, so it runs even when the key or
     * its DA1 share is missing. The final request goes to /sdk/key/reset.
     */
    protected void userReset(String keyId, String qrCode, OnUserResetResult callback) {
        this.keyId = keyId;
        this.operationType = opUserReset;
        this.callback = callback;

        int validateResult = checkParams(keyId, qrCode);
        if (validateResult == 0) {
            validateResult = checkConfig(configs);
            if (validateResult == 0) {
                keyName = resolveKeyName();
                try {
                    // A code shorter than 10 characters is sent as the event id unchanged, so
                    // "A1B2C3" (6 characters) is used as it is; codes of 10 or more characters are
                    // decrypted first.
                    if (qrCode.length() >= 10) {
                        byte[] encData = HexUtils.decode(qrCode);
                        byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
                        if (value == null || value.length <= 0) {
                            this.callback.onUserResetResult(160111);
                            return;
                        }//end_if
                        qrCode = new String(value);
                    }//end_if
                    requestQrContent(qrCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onUserResetResult(160102);
                }//end_try
                return;
            }//end_if
        }//end_if
        this.callback.onUserResetResult(validateResult);
    }//end_userReset

    /**
     * Like userReset, but the code is always decrypted and the final request goes to the fast
     * reset path.
     */
    protected void userFastReset(String keyId, String qrCode, OnUserFastResetResult callback) {
        this.keyId = keyId;
        this.operationType = opUserFastReset;
        this.callback = callback;

        int validateResult = checkParams(keyId, qrCode);
        if (validateResult == 0) {
            validateResult = checkConfig(configs);
            if (validateResult == 0) {
                keyName = resolveKeyName();
                try {
                    byte[] encData = HexUtils.decode(qrCode);
                    byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
                    if (value == null || value.length <= 0) {
                        this.callback.onUserFastResetResult(160111);
                        return;
                    }//end_if
                    requestQrContent(new String(value));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onUserFastResetResult(160102);
                }//end_try
                return;
            }//end_if
        }//end_if
        this.callback.onUserFastResetResult(validateResult);
    }//end_userFastReset

    /**
     * Needs a non-empty keyId, a valid configuration and an existing key, then checks the
     * server-side lock state through lockKey. Unlike the other entry methods, it does no network
     * check first.
     */
    protected void modifyPassword(String keyId, OnModifyResult callback) {
        this.keyId = keyId;
        this.operationType = opModify;
        this.callback = callback;

        if (StringUtils.isEmpty(keyId)) {
            this.callback.onModifyResult(160103);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onModifyResult(checkConfigs);
            return;
        }

        keyName = resolveKeyName();

        int result = checkKeyExists(keyName);
        if (result == 0) {
            // 密钥存在，执行加锁
            lockKey(keyId);
        } else {
            this.callback.onModifyResult(result);
        }//end_if
    }

    /**
     * Upgrade. After the event content is signed, onAuthDecryptResult starts a fresh registration
     * with a new phone key pair, and submitUpdate finishes it.
     */
    protected void userUpdate(String keyId, String qrCode, OnUserUpdateResult callback) {
        this.keyId = keyId;
        this.operationType = opUserUpdate;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserUpdateResult(validateResult); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserUpdateResult(160111); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserUpdateResult(160102);
        }
    }

    /**
     * Personal login; the access token from the verify response comes back through
     * onUserLoginResult.
     */
    protected void userLogin(String keyId, String qrCode, OnUserLoginResult callback) {
        this.keyId = keyId;
        this.operationType = opUserLogin;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onUserLoginResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onUserLoginResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onUserLoginResult(160102, null);
        }
    }

    /**
     * Company login; the signature goes to submitCompanySign without a stamp password.
     */
    protected void companyLogin(String keyId, String qrCode, OnCompanyLoginResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyLogin;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyLoginResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyLoginResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyLoginResult(160102, null);
        }
    }

    /**
     * Company signature; the stamp password dialog appears after the signature step and sends the
     * request.
     */
    protected void companySign(String keyId, String qrCode, OnCompanySignResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanySign;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanySignResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanySignResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanySignResult(160102, null);
        }
    }

    /**
     * Company stamp; like companySign, it asks for the stamp password before the request is sent.
     */
    protected void companyStamp(String keyId, String qrCode, OnCompanyStampResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyStamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyStampResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyStampResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyStampResult(160102, null);
        }
    }

    /**
     * Company PDF stamp; the token argument of dispatchResult carries its result, as for the
     * personal PDF stamp.
     */
    protected void companyPdfStamp(String keyId, String qrCode, OnCompanyPDFStampResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyPdfStamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyPDFStampResult(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyPDFStampResult(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyPDFStampResult(160102, null);
        }
    }

    /**
     * Company P7 PDF stamp; the result comes back as the stamp result string.
     */
    protected void companyPdfStampP7(String keyId, String qrCode, OnCompanyPDFStampP7Result callback) {
        this.keyId = keyId;
        this.operationType = opCompanyPdfStampP7;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyPDFStampP7Result(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyPDFStampP7Result(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyPDFStampP7Result(160102, null);
        }
    }

    /**
     * Runs the same validation and event request as the other operations; dispatchResult passes
     * null data for this operation whatever the outcome.
     */
    protected void companyDecrypt(String keyId, String qrCode, OnCompanyDecryptResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyDecrypt;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyDecrypt(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyDecrypt(160111, null); return;
            }
            requestQrContent(new String(value));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyDecrypt(160102, null);
        }
    }

    /**
     * Company P7 batch; the payload is kept in qrPayload, and the v1 content and verify paths are
     * used.
     */
    protected void companyBatchP7Stamp(String keyId, String qrCode, OnCompanyBatchP7StampResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyBatchP7Stamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyBatchP7Stamp(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyBatchP7Stamp(160111, null); return;
            }
            qrPayload = new String(value);
            requestQrContent(qrPayload);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyBatchP7Stamp(160102, null);
        }
    }

    /**
     * Company P1 batch; unlike the personal P1 batch, it is always sent to the server for
     * verification.
     */
    protected void companyBatchP1Stamp(String keyId, String qrCode, OnCompanyBatchP1StampResult callback) {
        this.keyId = keyId;
        this.operationType = opCompanyBatchP1Stamp;
        this.callback = callback;

        int validateResult = validateRequest(keyId, qrCode, configs);
        if (validateResult != 0) { this.callback.onCompanyBatchP1Stamp(validateResult, null); return; }

        try {
            byte[] encData = HexUtils.decode(qrCode);
            byte[] value = CryptoUtils.decrypt(encData, store.get("STORE_KEY_SCAN_SECRET").getBytes());
            if (value == null || value.length == 0) {
                this.callback.onCompanyBatchP1Stamp(160111, null); return;
            }
            qrPayload = new String(value);
            requestQrContent(qrPayload);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onCompanyBatchP1Stamp(160102, null);
        }
    }

    /**
     * Returns a digest of the device secret. It needs the network and a valid configuration but no
     * keyId, and it reports directly rather than through dispatchResult.
     */
    protected void getDeviceId(OnGetDeviceIDResult callback) {
        this.operationType = opGetDeviceId;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onGetDeviceIDResult(160101, null);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onGetDeviceIDResult(checkConfigs, null);
            return;
        }

        keyName = resolveKeyName();

        String deviceId = CryptoUtils.digest(deviceConfig.getDeviceSecret());
        this.callback.onGetDeviceIDResult(0, deviceId);
    }

    /**
     * Reports 0 when the key and its DA1 share exist locally and 160105 otherwise; after the
     * network and configuration checks, only local state is examined.
     */
    protected void getKeyState(String keyId, OnGetKeyStateResult callback) {
        this.keyId = keyId;
        this.operationType = opGetKeyState;
        this.callback = callback;

        if (!NetworkUtils.isNetworkAvailable((Activity)this.context)) {
            this.callback.onGetKeyStateResult(160101);
            return;
        }
        if (StringUtils.isEmpty(keyId)) {
            this.callback.onGetKeyStateResult(160103);
            return;
        }

        int checkConfigs = checkConfig(configs);
        if (checkConfigs != 0) {
            this.callback.onGetKeyStateResult(checkConfigs);
            return;
        }

        keyName = resolveKeyName();

        int result = checkKeyExists(keyName);
        if (result == 0) {
            this.callback.onGetKeyStateResult(0);
            return;
        }//end_if

        this.callback.onGetKeyStateResult(result);
    }

    /**
     * Returns the key client's readiness.
     */
    protected boolean isKeyClientReady() {
        return keyClient.isReady();
    }

    /**
     * Stops the key client; later key operations on this instance go through the same stopped
     * client.
     */
    protected void stopKeyClient() {
        keyClient.stop();
    }

    /**
     * Drops the store, key client, context, configs and operation state. Every entry method uses
     * these, so the instance cannot run operations after this call.
     */
    protected void clearState() {
        this.store = null;
        this.keyClient = null;
        this.deviceConfig = null;
        this.qrContent = null;
        this.changeContent = null;
        this.updateReq = null;
        this.stampImage = null;
        this.keyName = null;
        this.keyId = null;
        this.context = null;
        this.callback = null;
        this.configs = null;
        this.qrPayload = null;
    }

    /**
     * Returns null when EnvUtils throws.
     */
    protected String getAppInfo() {
        try {
            return EnvUtils.getInstance().getAppInfo(this.context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps result codes to Chinese messages. 0 is success, the 160xxx entries include codes
     * produced in this class, and the 811xxx entries include codes passed through from server
     * responses such as 811019 and 811038. Any unmatched code gets the generic unknown-error
     * message.
     */
    protected String getErrorMessage(int errorCode) {
        if(errorCode == 0) {
            return "手机盾调用成功";
        }else if(errorCode == 160101) {
            return "手机盾网络连接不可用";
        }else if(errorCode == 160102) {
            return "手机盾内部安全存储错误";
        }else if(errorCode == 160103) {
            return "手机盾接口传入的keyId参数为空";
        }else if(errorCode == 160104) {
            return "手机盾挑战数据不存在";
        }else if(errorCode == 160105) {
            return "手机盾密钥丢失或未激活";
        }else if(errorCode == 160106) {
            return "手机盾密钥已经存在，请勿重复激活";
        }
        else if(errorCode == 811030) {
            return "手机盾密钥口令密码已锁定";
        }
        else if(errorCode == 160108) {
            return "手机盾操作类型与调用的接口不匹配";
        } else if(errorCode == 160109) {
            return "手机盾密钥口令不正确";
        } else if(errorCode == 160110) {
            return "手机盾激活请求失败";
        } else if(errorCode == 160111) {
            return "手机盾解密挑战数据失败";
        } else if(errorCode == 160112) {
            return "手机盾挑战数据超过有效期";
        } else if(errorCode == 160113) {
            return "手机盾挑战数据获取为空";
        } else if(errorCode == 160114) {
            return "手机盾获取签名原文时，验证服务端签名失败";
        } else if(errorCode == 160115) {
            return "手机盾获取原文信息请求失败";
        } else if(errorCode == 160116) {
            return "手机盾个人签名请求失败";
        } else if(errorCode == 160117) {
            return "手机盾重置密钥请求失败";
        } else if(errorCode == 160118) {
            return "手机盾切换设备请求失败";
        } else if(errorCode == 160119) {
            return "手机盾采集签章图片失败";
        } else if(errorCode == 160120) {
            return "手机盾获取签章图片请求失败";
        } else if(errorCode == 160121) {
            return "手机盾保存签章图片请求失败";
        } else if(errorCode == 160222) {
            return "手机盾未设置签章图片";
        }
        else if(errorCode == 160223) {
            return "手机盾用户密钥丢失或不存在";
        }
        else if(errorCode == 160224) {
            return "手机盾激活码为空";
        }
        else if(errorCode == 160225) {
            return "手机盾未配置网络地址或者不是HTTPS地址";
        }
        else if(errorCode == 160226) {
            return "用户取消了操作";
        }
        else if(errorCode == 160127) {
            return "手机盾企业签名请求失败";
        } else if(errorCode == 160128) {
            return "手机盾切换账号不一致";
        } else if(errorCode == 160129) {
            return "手机盾客户端签名参数为空";
        } else if(errorCode == 160130) {
            return "手机盾未配置证书或证书格式不正确";
        } else if(errorCode == 160131) {
            return "手机盾校验签章图片完整性失败";
        }

        else if(errorCode == 811011) {
            return "手机盾系统异常";
        }
        else if(errorCode == 811014) {
            return "手机盾请求参数为空";
        }
        else if(errorCode == 811015) {
            return "手机盾业务账号不存在";
        }
        else if(errorCode == 811016) {
            return "手机盾业务账号已激活";
        }
        else if(errorCode == 811017) {
            return "手机盾业务账号未激活";
        }
        else if(errorCode == 811018) {
            return "手机盾事件不存在或已失效";
        }
        else if(errorCode == 811019) {
            return "手机盾签名图片不存在";
        }
        else if(errorCode == 811020) {
            return "手机盾初始化PDF配置失败";
        }
        else if(errorCode == 811021) {
            return "手机盾签章口令错误";
        }
        else if(errorCode == 811022) {
            return "手机盾待签名PDF文件不存在";
        }
        else if(errorCode == 811023) {
            return "手机盾电子签章服务异常";
        }
        else if(errorCode == 811024) {
            return "手机盾密钥协同生成失败";
        }
        else if(errorCode == 811025) {
            return "手机盾密钥协同计算失败";
        }
        else if(errorCode == 811026) {
            return "手机盾用户生成证书失败";
        }
        else if(errorCode == 811027) {
            return "手机盾验证客户端签名失败";
        }
        else if(errorCode == 811028) {
            return "手机盾验证用户签名值失败";
        }
        else if(errorCode == 811029) {
            return "手机盾验证客户端设备信息失败";
        }
        else if(errorCode == 811030) {
            return "手机盾密钥口令密码已锁定";
        }
        else if(errorCode == 811031) {
            return "手机盾业务账号已停用";
        }
        else if(errorCode == 811032) {
            return "手机盾业务账号未使用证书";
        }
        else if(errorCode == 811033) {
            return "手机盾业务事件非法操作";
        }
        else if(errorCode == 811034) {
            return "手机盾业务账号证书已吊销";
        }
        else if(errorCode == 811035) {
            return "手机盾业务账号证书已过期";
        }
        else if(errorCode == 811036) {
            return "手机盾客户端身份校验失败";
        }
        else if(errorCode == 811037) {
            return "手机盾事件已失效";
        }
        else if(errorCode == 811038) {
            return "手机盾签批图片不存在";
        }
        else if(errorCode == 811039) {
            return "手机盾验证签名值失败";
        }
        else if(errorCode == 811040) {
            return "手机盾验证客户端签名失败";
        }
        else if(errorCode == 811041) {
            return "手机盾管理中心系统异常";
        }
        else if(errorCode == 811100) {
            return "手机盾企业账户不存在";
        }
        else if(errorCode == 811101) {
            return "手机盾企业证书已过期";
        }
        else if(errorCode == 811102) {
            return "手机盾企业操作员操作次数为0";
        }
        else if(errorCode == 811103) {
            return "手机盾企业操作员未在指定时间使用";
        }
        else if(errorCode == 811104) {
            return "手机盾企业管理员未授权账户使用";
        }
        else if(errorCode == 811105) {
            return "手机盾企业证书不存在";
        }
        else if(errorCode == 811200) {
            return "手机盾企业签章PDF关键字未找到";
        }
        else if(errorCode == 811201) {
            return "手机盾企业签章PDF关键字未定位";
        }
        else if(errorCode == 811202) {
            return "手机盾企业签章PDF位置横向超出页面范围";
        }
        else if(errorCode == 811203) {
            return "手机盾企业签章PDF位置纵向超出页面范围";
        }
        else if(errorCode == 811204) {
            return "手机盾企业签章关键字序号超出范围";
        } else {
            return "手机盾未知错误";
        }//end_if

    }//end_getErrorMessage
}//end_MoKeyEngine2
