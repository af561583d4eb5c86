/*
 * Hosts the app's hybrid web pages and answers the page's native requests: login state, tokens,
 * city choice, links, evaluations and two face-check flows. Requests that need another screen
 * first store their callback in a field and open that screen for a result. onActivityResult then
 * uses the request code to pick the stored callback and answer it. The live-auth flow spreads its
 * state over mTicketId, mUserName, mUserId, mCertifyId and waitForResult, because the result comes
 * back through a verify SDK callback, onResume or onNewIntent. The face-check flow waits first on
 * a permission request and then on a camera screen.
 */
package com.midanor.dthybrid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcomment.activity.ServiceCommentListActivity;
import com.midanor.dtcomment.fragment.CommentDialogFragment;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dthybrid.device.Location;
import com.midanor.dthybrid.module.MokeyModule;
import com.midanor.dthybrid.module.PoliceLiveAuthModule;
import com.midanor.dthybrid.module.ZMLiveAuthModule;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridConfigCreator;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.bottom.EvaluateInfo;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dtrouter.Routers;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Router("BridgeActivity")
public class BridgeActivity extends DtHybridActivity {

    /**
     * Modules built for the current JS call are held in static fields so other components can
     * reach them. onDestroy clears them.
     */
    public static  MokeyModule sMokeyModule;
    public static  PoliceLiveAuthModule sPoliceLiveAuthModule;
    public static  ZMLiveAuthModule sZmLiveAuthModule;
    private static final String TAG = "BridgeActivity";
    /**
     * Each request code is distinct, so onActivityResult can tell which pending request a result
     * belongs to.
     */
    private static final int REQUEST_FETCH_TOKEN = 30;
    /**
     * getUserInfo (REQUEST_CODE_LOGIN) and fetchToken (REQUEST_FETCH_TOKEN) share this field. A
     * later pending request replaces the callback of an earlier one.
     */
    private CallBackFunction mCallBackFunction;
    private final int REQUEST_CODE_LOGIN = 100;
    private final int REQUEST_CODE_UAA = 200;
    private final int REQUEST_CODE_SELECTTICY = 300;
    private final int REQUEST_CODE_POLICE_AUTH = 20;
    private String title;
    /**
     * Stays set while the login screen is open for appendRefreshToken, and is answered under
     * REQUEST_CODE_UAA.
     */
    private AuthProvider.SingleResult<String> mStringSingleResult;
    private CallBackFunction selectCituCallBack;
    /**
     * Set by onJsCall for biz.user.zhimaAuth and biz.user.policeAuth. Every later async success or
     * failure of those flows is emitted through it.
     */
    private CallbackProvider mCallbackProvider;

    /**
     * initZMLiveAuth and launchZMSDK fill in these values, and synZMLiveAuthResult reads them back
     * when it reports the outcome.
     */
    private String mTicketId;
    private String mUserName;
    private String mUserId;
    private String mCertifyId;
    private String mParams;
    /**
     * Set when the SDK reports status "9001". The next onResume then syncs the result once and
     * clears the flag.
     */
    private boolean waitForResult = false;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState){


        // The config is handed over before the base view setup runs, not after it.
        setHybridConfig(getConfig());
        super.initView(savedInstanceState);

        // This is the first child of the content view. It can be null, so fitsSystemWindows is set
        // only when the child exists.
        View view = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (view != null && Build.VERSION.SDK_INT >= 14) {
            view.setFitsSystemWindows(true);
        }
        shouldAddHeaderExtraPadding(false);
        // The header bar's padding is zeroed together with the extra-padding switch, so no top
        // inset is left above the header.
        findViewById(R.id.rl_bar).setPadding(0,0,0,0);

        int buttonColor = ContextCompat.getColor(this, R.color.blue_34a0ff);
        int buttonTextColor = ContextCompat.getColor(this, R.color.grey_3e3e3e);
        Drawable headerBackground = ContextCompat.getDrawable(this, R.drawable.bg_white);
        setHeaderStyle(buttonTextColor, headerBackground, buttonColor);




    }

    private HybridConfig getConfig() {
        // Every "v" is removed, not only a leading one. For example, "v2.3.1" becomes "2.3.1", so
        // the user agent gains "SYDTPortalWeb/2.3.1".
        String pkgVersionName = Tools.getVersionName(this).replace("v", "");
        return new HybridConfigCreator()
                .debuggable(false)
                .uaaSites("203.0.113.10:6001/uaa/authorize"
                        , "203.0.113.10:6002/uaa/authorize"
                        , "user.portal-one.example:9001/uaa/authorize"
                        , "user.portal-one.example:9002/uaa/authorize"
                        , "user.portal-two.example:9001/uaa/authorize"
                        , "user.portal-two.example:9002/uaa/authorize"
                        ,"203.0.113.20:9001/uaa/authorize"
                        ,"203.0.113.20:9002/uaa/authorize")
                .appendUserAgent("SYDTPortalWeb/" + pkgVersionName)
                .jssdkUrl(App.JSSDK_URL)
                .newsSite(App.NEWS_URL)
                .uploadSite(App.HYBRID_UPLOAD_URL)
                .collectSite(App.COLLECTION_URL)
                .evaluateSite(App.EVALUATE_URL)
                .subscribeSite(App.SUBSCRIBE_URL)
                .shareDD(false)
                .shareWeiBo(false)
                .shareWeiXin(false)
                .shareAlipay(false)
                .subscribeNun(8)
                .create();
    }

    /**
     * With no stored access token this opens the login screen without waiting for a result.
     * Otherwise it builds the survey URL from the token, the service id and the header title
     * cached by getHeaderTitle.
     */
    private void openUrlOrLogin() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        if (TextUtils.isEmpty(token)) {
            Routers.open(BridgeActivity.this, "router://LoginActivity");
        } else {
            openLink(App.HYBRID_SURVEY_URL + "token=" + token + "&appId=" + getHybridInfo().getServiceId()
                    + "&name=" + title);
        }
    }

    /**
     * When no token is stored, the callback is parked and answered in onActivityResult after
     * login. Otherwise it is answered at once with the stored token, user id and auth level.
     */
    @Override
    public void getUserInfo(CallBackFunction callBackFunction) {
        if ("".equals(SharedPreferencesUtil.getString("access_token", ""))) {
            Routers.openForResult(this, "router://LoginActivity", REQUEST_CODE_LOGIN);
            mCallBackFunction = callBackFunction;
        } else {
            callBackFunction.onCallBack(new SuccessResult<>(getUserInfoTuple()).toJson());
        }
    }

    /**
     * Each of the three values defaults to an empty string when it was never saved.
     */
    private UserInfoTuple getUserInfoTuple() {
        return new UserInfoTuple(SharedPreferencesUtil.getString("access_token", "")
                , SharedPreferencesUtil.getString("user_id", "")
                , SharedPreferencesUtil.getString("auth_level", ""));
    }

    @Override
    protected String getHeaderTitle() {
        // The title is taken from OpenUrlUtil's static field and then cleared, so it is used once.
        // It is cached in title for openUrlOrLogin.
        title = OpenUrlUtil.mTitle;
        OpenUrlUtil.mTitle = null;
        return title;
    }

    @Override
    public void fetchToken(CallBackFunction callBackFunction) {
        Log.d(TAG, "fetchToken --- >" + Tools.isLogin());
        if (Tools.isLogin()) {
            String token = SharedPreferencesUtil.getString("access_token", "");
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            onCallback(callBackFunction, map, true);
        } else {
            Routers.openForResult(this, "router://LoginActivity", REQUEST_FETCH_TOKEN);
            mCallBackFunction = callBackFunction;
        }
    }

    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> singleResult) {
        if (Tools.isLogin()) {
            singleResult.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
        } else {
            mStringSingleResult = singleResult;
            Routers.openForResult(this, "router://LoginActivity", REQUEST_CODE_UAA);
        }
        Log.d(TAG, "appendRefreshToken --- >" + Tools.isLogin());
    }

    @Override
    protected boolean isLogin() {
        return !SharedPreferencesUtil.getString("access_token", "").isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                mCallBackFunction.onCallBack(new SuccessResult<>(getUserInfoTuple()).toJson());
            } else {
                mCallBackFunction.onCallBack(new FailResult<>("尚未登录").toJson());
            }
        } else if (requestCode == REQUEST_CODE_SELECTTICY) {
            if (resultCode == RESULT_OK) {
                // The keys cityId and cityName match the ones getCurrentSelectedCity returns, so
                // the page reads both answers the same way.
                String cityCode = data.getStringExtra("cityCode");
                String locationName = data.getStringExtra("locationName");
                Map<String,Object> result = new HashMap<>();
                result.put("cityId",cityCode);
                result.put("cityName",locationName);
                selectCituCallBack.onCallBack(new SuccessResult<>(result).toJson());
            } else {
                selectCituCallBack.onCallBack(new FailResult<>().toJson());
            }
        } else if (requestCode == REQUEST_CODE_UAA) {
            // This can be null when no appendRefreshToken call is pending; then the result is
            // ignored.
            if (mStringSingleResult != null) {
                if (resultCode == RESULT_OK) {
                    mStringSingleResult.onSuccess(SharedPreferencesUtil.getString("refresh_token", ""));
                } else {
                    mStringSingleResult.onFail();
                }
            }
        } else if (requestCode == REQUEST_FETCH_TOKEN) {
            if (resultCode == RESULT_OK) {
                String token = SharedPreferencesUtil.getString("access_token", "");
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                onCallback(mCallBackFunction, map, true);
            } else {
                onCallback(mCallBackFunction, false);
            }
        }else if (requestCode == REQUEST_CODE_POLICE_AUTH){
            // A cancelled screen or missing data goes to the final else, which emits a failure.
            if (resultCode == RESULT_OK && data != null) {
                Bundle result = data.getBundleExtra("result");
                Bundle resultbundle = result;
                boolean check_pass = resultbundle.getBoolean("check_pass");
                String mBadReason = resultbundle.getString("mBadReason");

                if (check_pass) {
                    // Both the thumbnail and the encryption buffer must be present. Only the
                    // thumbnail and the JS params are passed on to the new PoliceLiveAuthModule,
                    // which takes over the callback provider.
                    byte[] thumbnail_encode = resultbundle.getByteArray("pic_thumbnail");
                    byte[] encrypto_buf = resultbundle.getByteArray("encryption");

                    if (thumbnail_encode != null && encrypto_buf != null) {
                        sPoliceLiveAuthModule = new PoliceLiveAuthModule(this,mCallbackProvider);
                        sPoliceLiveAuthModule.initPoliceAuthData(mParams,thumbnail_encode);
                    }else {
                        mCallbackProvider.emitFailResult();
                    }
                } else {
                    // The reason codes map to fixed user messages. A null or unknown code gets the
                    // generic "action does not match" text. The page is told of the failure in
                    // every case.
                    if (mBadReason != null && mBadReason.equalsIgnoreCase("001")) {
                        Tools.showToast("抱歉！请确保人脸始终在屏幕中");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("002")) {
                        Tools.showToast("抱歉！请确保屏幕中只有一张脸");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("003")) {
                        Tools.showToast("抱歉！您的动作不符合");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("004")) {
                        Tools.showToast("抱歉！您的照片损坏太大");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("005")) {
                        Tools.showToast("抱歉！您周围的环境光线过暗");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("006")) {
                        Tools.showToast("抱歉！您周围的环境光线过亮");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("007")) {
                        Tools.showToast("活检受到攻击");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("008")) {
                        Tools.showToast("抱歉！超时");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("101")) {
                        Tools.showToast("抱歉！请您保持静止不动");
                    } else {
                        Tools.showToast("抱歉！您的动作不符合");
                    }

                    mCallbackProvider.emitFailResult();
                }
            } else {
                mCallbackProvider.emitFailResult();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Map<String, String> getCurrentSelectedCity() {
        Map<String,String> map = new HashMap<>();
        map.put("cityId", SharedPreferencesUtil.getString("cityCode","210199"));
        map.put("cityName",SharedPreferencesUtil.getString("locationName","沈阳市"));
        return map;
    }

    @Override
    protected void getCurrentSelectedCity(CallBackFunction callBackFunction) {
        selectCituCallBack = callBackFunction;
        Routers.openForResult(this,"router://SelectCityActivity",REQUEST_CODE_SELECTTICY);
    }

    @Override
    protected void openLink(String url) {
        OpenUrlUtil.openUrl(this, url);
    }

    @Override
    protected boolean isUrlSchemeInWhiteList(String urlScheme) {
        return urlScheme.startsWith("weixin://") || urlScheme.startsWith("syzwfw://") || urlScheme.startsWith("tel") ||
                super.isUrlSchemeInWhiteList(urlScheme);
    }

    @Override
    protected void openScheme(String urlScheme) {
        OpenUrlUtil.openUrl(this, urlScheme);
    }

    @Override
    protected boolean onJsCall(String methodName, String params, CallbackProvider callbackProvider) {
        if(methodName.contains("device.location.get")){
            Location location = new Location(this);
            location.get("",callbackProvider);
            return true;
        }
        if(methodName.equals("biz.user.zhimaAuth")){//芝麻活体认证
            mCallbackProvider = callbackProvider;
            initZMLiveAuth(params);
            return true;
        }else if(methodName.equals("biz.util.mokey")){
            sMokeyModule = new MokeyModule(this,callbackProvider);
            sMokeyModule.startMokeyPdfStamp(params);
        }else if(methodName.equals("biz.user.policeAuth")) { //公安人像比对
            mCallbackProvider = callbackProvider;
            mParams = params;
            checkPolicePermission();
            return true;
        }
        return super.onJsCall(methodName, params, callbackProvider);
    }

    @Override
    public void doEvaluate(EvaluateInfo info) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setAppId(info.getServiceId());
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "EVALUATE");
    }

    @Override
    public void turnToEvaluateDetail(EvaluateInfo info) {
        Intent intent = new Intent(this, ServiceCommentListActivity.class);
        intent.putExtra("serviceId",info.getServiceId());
        intent.putExtra("serviceName",info.getServiceName());
        startActivity(intent);
    }

    @Override
    public void subscribeSuccess(String nodeServiceId) {
        super.subscribeSuccess(nodeServiceId);
    }

    @Override
    public void unsubscribeSuccess(String nodeServiceId) {
        super.unsubscribeSuccess(nodeServiceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sZmLiveAuthModule = null;
        sMokeyModule = null;
        sPoliceLiveAuthModule = null;
    }

    private void checkPolicePermission(){
        // Only the missing permissions are requested, under code 12345, which
        // onRequestPermissionsResult checks for. Below API 23 permissions are granted at install,
        // so the camera screen starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<String>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<String>();
                }
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList != null) {
                String[] pers = new String[permissionList.size()];
                permissionList.toArray(pers);
                requestPermissions(pers, 12345);
            } else {
                applyAuth();
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12345) {
            // An empty result array, as from a cancelled request, counts as denied. For example,
            // grantResults [GRANTED, DENIED] also gives false and emits a failure.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                applyAuth();
            }else {
                Toast.makeText(this , R.string.txt_error_permission,Toast.LENGTH_SHORT).show();
                mCallbackProvider.emitFailResult();
            }
        }
    }


    /**
     * 人脸识别 调用相机 activity
     */
    public void applyAuth() {
        // The result comes back under REQUEST_CODE_POLICE_AUTH, where the "result" bundle is read.
        Intent i = new Intent(this, CTIDLiveDetectActivity.class);
        startActivityForResult(i, REQUEST_CODE_POLICE_AUTH);
    }

    /**
     * 芝麻活体认证 初始化
     * {
     *   "userName":"xxx",
     *   "idCard":"xxxxxxx"
     * }
     */
    private void initZMLiveAuth(String params){
        String token = SharedPreferencesUtil.getToken();
        try {
            JSONObject jsonObject = new JSONObject(params);
             mUserName=jsonObject.optString("userName");
            mUserId=jsonObject.getString("idCard");
            ZhiMaLiveAuth zhiMaLiveAuth = new ZhiMaLiveAuth(mUserName,mUserId,1,token
                    ,"syzwfw://BridgeZhiMaAuth", ServiceFactory.build().getBizCode(this));

            DataRepository.sRemoteUserDataRepository.initLiveZmCertifyH5(zhiMaLiveAuth, new IRequestCallback<ZhiMaAuthResp>() {
                @Override
                public void onFetchSuccess(ZhiMaAuthResp data) {
                    // The ticket id is kept for synZMLiveAuthResult. The bizNo is passed on as the
                    // certify id.
                    mTicketId =data.getData().getTicketId();
                    launchZMSDK(data.getData().getUrl(),data.getData().getBizNo());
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

    public void launchZMSDK(String url,String certifyId){
        // The certify id is stored before the SDK starts, so it is set by the time any sync path
        // reads it.
        mCertifyId = certifyId;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("bizCode", ServiceFactory.build().getBizCode(this));
        params.put("url",url);
        params.put("certifyId",certifyId);
        ServiceFactory.build().startService(this, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // A null response or empty status returns without emitting anything, so the page's
                // callback stays pending.
                if (response == null) {
                    return;
                }
                String resultStatus = response.get("resultStatus");
                if (Tools.isEmpty(resultStatus)) {
                    return;
                }
                switch (resultStatus) {
                    // For "9001" nothing is reported yet, and syncing is left to onResume. "9000"
                    // syncs right away. Every other status emits a failure.
                    case "9001":
                        waitForResult = true;
                        return;
                    case "9000":
                        synZMLiveAuthResult();
                        return;
                    case "6001":
                    case "6002":
                    case "4000":
                        mCallbackProvider.emitFailResult();
                        return;
                    default:
                        mCallbackProvider.emitFailResult();
                        return;
                }
            }
        });
    }

    /**
     * The names, certify id and ticket id saved earlier are sent with a fresh token. The page's
     * success or failure follows from the server's reply, not from the SDK status.
     */
    public void synZMLiveAuthResult(){
        ZhiMaLiveParam zhiMaLiveParam = new ZhiMaLiveParam();
        zhiMaLiveParam.setUserName(mUserName);
        zhiMaLiveParam.setIdCard(mUserId);
        zhiMaLiveParam.setBizNo(mCertifyId);
        zhiMaLiveParam.setTicketId(mTicketId);
        zhiMaLiveParam.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2H5(zhiMaLiveParam, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp data) {
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                mCallbackProvider.emitFailResult();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(waitForResult) {
            waitForResult = false;
            synZMLiveAuthResult();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent == null){
            return;
        }
        if (intent.getData() == null) {
            loadPage(getUrl());
        } else {
            waitForResult = false;
            synZMLiveAuthResult();
        }
    }
}
