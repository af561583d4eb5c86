/*
 * Confirms the user's identity before a MoKey key is activated or reset. On start it reads the
 * user type from preferences and asks the controller for personal or legal-person data;
 * initUserData or initLegalUserData then stores the name and ID number that every auth request
 * sends. The page text and a "from" marker come from the intent extras. Tapping the auth button
 * registers a liveness certification, launches the verification SDK with the returned url and biz
 * number, and syncs the result right away, or later from onNewIntent or onResume. After a
 * successful sync, handleGo picks activation or reset, which end in activeMokey or resetCert
 * driving the MoKeyEngine.
 */
package com.midanor.dtmokey.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.MokeyAuthController;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc：Mokey 实人认证，用户信息确认页
 */
@Router("MokeyAuthGuideActivity")
public class MokeyAuthGuideActivityV2 extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvInfo2;
    private TextView mTvAuth;
    /**
     * Set when the SDK reports "9001", so the result is synced on the next onResume; each deferred
     * sync clears it first so it runs only once.
     */
    private boolean waitForResult = false; //支付宝
    /**
     * Biz number returned by initLiveZmCertify; synZMLiveAuthResult sends it back as bizNo.
     */
    private String mCertifyId;
    private MokeyAuthController mMokeyAuthController;

    /**
     * Name and ID number are filled only by initUserData or initLegalUserData; if neither has run
     * when the user taps auth, null is sent in the requests.
     */
    private String mUserName;
    private String mUserIdCode;
    /**
     * 1 is a personal user (also the default when nothing is stored); any other value takes the
     * legal-person branches.
     */
    private int mUserType;
    /**
     * "reset" sends handleGo into the reset flow; null or anything else leads to activation.
     */
    private String mFrom;
    private MoKeyEngine mMoKeyEngine;
    /**
     * Ticket id from the certify response; it must be set before synZMLiveAuthResult runs, or null
     * is sent.
     */
    private String mTicketId;
    /**
     * Saved from the key-id response and reported back only after activateMoKey returns 0.
     */
    private String mActiveCode;

    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_auth_guide;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvInfo = findViewById(R.id.tv_auth_info);
        mTvInfo2 = findViewById(R.id.tv_auth_info2);
        mTvAuth = findViewById(R.id.tv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        mUserType = SharedPreferencesUtil.getInt("user_type", 1);
        // The engine is created before any controller callback can reach activeMokey or resetCert,
        // which both use it.
        initMokeyEngine();
        mMokeyAuthController = new MokeyAuthController(this);
        // The type decides which profile source supplies the name and ID number.
        if (1 == mUserType) {
            mMokeyAuthController.getUserData();
        }else {
            mMokeyAuthController.getLegalPersonData();
        }
        // Intent text replaces the layout text only when it is non-empty.
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
    }

    private void initMokeyEngine() {
        mMoKeyEngine = new MoKeyEngine(this, App.sConfigs);
    }

    private void getIntentData() {
        // Extras are optional; without them mFrom stays null and handleGo takes the activation
        // branch.
        if ( null == getIntent() || getIntent().getExtras() == null ) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String info = bundle.getString("info");
        String info2 = bundle.getString("info2");
        mFrom = bundle.getString("from");
        if ( !Tools.isEmpty(info) ) {
            mTvInfo.setText(info);
        }
        if ( !Tools.isEmpty(info2) ) {
            mTvInfo2.setText(info2);
        }
    }

    public void initUserData(PersonalSettingInfo settingInfo) {
        // A null response or data keeps the earlier name and ID number.
        if ( null == settingInfo || null == settingInfo.getData() ) {
            return;
        }
        mUserName = settingInfo.getData().getOriginalName();
        mUserIdCode = settingInfo.getData().getOriginalIdnum();
    }

    public void initLegalUserData(LegalPersonalInfo info) {
        if ( null == info || null == info.getData() ) {
            return;
        }
        mUserName = info.getData().getOriginalName();
        mUserIdCode = info.getData().getOriginalIdnum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_auth) {
            initZMLiveAuth();
        }
    }

    private void initZMLiveAuth() {
        String token = SharedPreferencesUtil.getToken();
        // The request carries the stored token, a fixed 1, a scheme URI and the bizCode the SDK
        // reports for this context.
        ZhiMaLiveAuth zhiMaAuth = new ZhiMaLiveAuth(mUserName, mUserIdCode,
                1, token, "syzwfw://MokeyAuthGuide",
                ServiceFactory.build().getBizCode(this));
        DataRepository.sRemoteUserDataRepository.initLiveZmCertify(zhiMaAuth, new IRequestCallback<ZhiMaAuthResp>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthResp data) {
                // The ticket id is stored before launching so the later sync can send it; the
                // response's bizNo becomes the certifyId passed to the SDK.
                mTicketId = data.getData().getTicketId();
                launchZMSDK(data.getData().getUrl(), data.getData().getBizNo());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Toast.makeText(MokeyAuthGuideActivityV2.this, errorMessage.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 拉起支付宝
     */
    public void launchZMSDK(String url, String certifyId) {
        // Kept so the sync can send it as bizNo, whichever path triggers the sync.
        mCertifyId = certifyId;
        JSONObject obj = new JSONObject();
        obj.put("bizCode", ServiceFactory.build().getBizCode(this));
        obj.put("url", url);
        obj.put("certifyId", certifyId);
        // The SDK receives bizCode, url and certifyId as one JSON object.
        ServiceFactory.build().startService(this, obj, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // A null response or empty status is ignored and leaves waitForResult unchanged,
                // so nothing is synced.
                if (response == null) {
                    return;
                }
                String resultCode = response.get("resultStatus");
                if (Tools.isEmpty(resultCode)) {
                    return;
                }
                // "9000" syncs at once, "9001" defers the sync to onResume, and every other status
                // does nothing, so the user can tap auth again.
                switch (resultCode) {
                    case "9000":
                        synZMLiveAuthResult();
                        break;
                    case "9001":
                        waitForResult = true;
                        break;
                    case "6001":
                    case "6002":
                    case "4000":
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void synZMLiveAuthResult() {

        // All fields come from state set earlier in the flow: the user data callbacks,
        // initZMLiveAuth and launchZMSDK.
        ZhiMaLiveParam param = new ZhiMaLiveParam();
        param.setUserName(mUserName);
        param.setIdCard(mUserIdCode);
        param.setBizNo(mCertifyId);
        param.setTicketId(mTicketId);
        param.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2(param, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp data) {
                // Only a successful sync moves on to handleGo.
                Toast.makeText(MokeyAuthGuideActivityV2.this, "认证成功", Toast.LENGTH_SHORT).show();
                handleGo();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Toast.makeText(MokeyAuthGuideActivityV2.this, errorMessage.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * On API 23 and above it collects storage and camera permissions not yet granted. If none are
     * missing it goes straight to applyAuth; otherwise it requests them with code 0, and
     * onRequestPermissionsResult continues.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions == null) {
                applyAuth();
            } else {
                String[] p_array = new String[permissions.size()];
                permissions.toArray(p_array);
                requestPermissions(p_array, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Coming back with a data URI triggers the sync. Clearing the flag first stops the
        // onResume that follows onNewIntent from syncing a second time.
        Uri url = intent.getData();
        if (url != null) {
            waitForResult = false;

            synZMLiveAuthResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the sync deferred by a "9001" status once the user returns to this page.
        if (waitForResult) {
            waitForResult = false;

            synZMLiveAuthResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one checkPermission uses; a grant continues to face detection, and a
        // denial only shows a toast.
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyAuth();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void applyAuth() {
        // Request code 20 is matched in onActivityResult.
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results, other request codes and missing data are ignored.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("result");
            boolean checkPass = bundle.getBoolean("check_pass");
            String badReason = bundle.getString("mBadReason");
            // On a pass, both thumbnail and encryption bytes must be present, but only the
            // thumbnail is sent, Base64-encoded without line breaks.
            if (checkPass) {
                byte[] picthumbnail = bundle.getByteArray("pic_thumbnail");
                byte[] encryption = bundle.getByteArray("encryption");
                if (picthumbnail != null && encryption != null) {
                    // This path reads the token from the "access_token" preference, while the SDK
                    // path uses SharedPreferencesUtil.getToken().
                    String token = SharedPreferencesUtil.getString("access_token", "");
                    SyAuthBody authBody = new SyAuthBody();
                    authBody.setName(mUserName);
                    authBody.setIdCode(mUserIdCode);
                    authBody.setType(mUserType);
                    authBody.setImage(Base64.encodeToString(picthumbnail, Base64.NO_WRAP));
                    authBody.setToken(token);
                    authBody.setAuthChannelId(22);//公安人脸认证对应为22
                    authBody.setAuthChannelCode("gonganYiSuoSeniAuth");
                    mMokeyAuthController.syRealPersonAuth(authBody);
                }
            } else if (badReason != null && badReason.equalsIgnoreCase("001")) {
                Tools.showToast("抱歉！请确保人脸始终在屏幕中");
            } else if (badReason != null && badReason.equalsIgnoreCase("002")) {
                Tools.showToast("抱歉！请确保屏幕中只有一张脸");
            } else if (badReason != null && badReason.equalsIgnoreCase("003")) {
                Tools.showToast("抱歉！您的动作不符合");
            } else if (badReason != null && badReason.equalsIgnoreCase("004")) {
                Tools.showToast("抱歉！您的照片损坏太大");
            } else if (badReason != null && badReason.equalsIgnoreCase("005")) {
                Tools.showToast("抱歉！您周围的环境光线过暗");
            } else if (badReason != null && badReason.equalsIgnoreCase("006")) {
                Tools.showToast("抱歉！您周围的环境光线过亮");
            } else if (badReason != null && badReason.equalsIgnoreCase("007")) {
                Tools.showToast("活检受到攻击");
            } else if (badReason != null && badReason.equalsIgnoreCase("008")) {
                Tools.showToast("抱歉！超时");
            } else if (badReason != null && badReason.equalsIgnoreCase("101")) {
                Tools.showToast("抱歉！请您保持静止不动");
            } else {
                Tools.showToast("抱歉！您的动作不符合");
            }
        }
    }

    /**
     * The active code is stored before activation because the success callback reports it back.
     */
    public void activeMokey(MokeyIdResp idResp) {
        if ( null == idResp || null == idResp.getData() ) {
            return;
        }
        mActiveCode = idResp.getData().getActiveCode();
        activeMokey(idResp.getData().getKeyId());
    }

    private void activeMokey(String keyId) {
        mMoKeyEngine.activateMoKey(keyId, new OnActivateResult() {
            @Override
            public void onActivateResult(int i) {
                // 0 means success and reports the saved active code to the controller; any other
                // value is logged and shown with the engine's message and the code.
                if ( 0 == i ) {
                    MokeyActiveResultBody body = new MokeyActiveResultBody(mActiveCode);
                    mMokeyAuthController.synActiveResult(body);
                }else {
                    Log.e("Mokey","激活：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                    Tools.showToast("激活：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }

    /**
     * Stops silently when the response lacks event data; the key id comes from the caller.
     */
    public void resetCert(MokeyIdResp idResp, String keyId) {
        if ( null == idResp || null == idResp.getData() || null == idResp.getData().getEventData() ) {
            return;
        }
        resetCert(keyId, idResp.getData().getEventData());
    }

    private void resetCert(String keyId, String eventData) {
        mMoKeyEngine.doUserReset(keyId, eventData, new OnUserResetResult() {
            @Override
            public void onUserResetResult(int i) {
                // On success the page closes and returns to the previous screen.
                if ( 0 == i ) {
                    Tools.showToast("密钥重置成功");
                    finish();
                }else {
                    Log.e("Mokey","重置密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                    Tools.showToast("重置密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }

    public void handleGo() {
        // A reset starts by fetching the key id. Otherwise personal users activate here, while
        // legal persons continue in LegalMokeyActiveActivity.
        if ( "reset".equals(mFrom) ) {
            mMokeyAuthController.getKeyId();
        }else {
            if ( 1 == mUserType ) {
                mMokeyAuthController.activeMokey();
            }else {
                turnToActivity(LegalMokeyActiveActivity.class);
            }
        }
    }
}
