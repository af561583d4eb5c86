/*
 * Guides a user through face-based identity verification before a mobile key is activated or
 * reset. On creation it reads the stored user type, builds the key engine and asks the controller
 * for personal or legal-person data, which arrives through initUserData or initLegalUserData and
 * fills the name and ID number. Tapping the auth button checks storage and camera permissions,
 * then opens the live face detection screen with request code 20. A passing result is sent with
 * its thumbnail to the controller for real-person auth. The public methods handleGo, activeMokey
 * and resetCert then drive the key engine, with the "from" extra choosing reset over activation.
 */
package com.midanor.dtmokey.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.MokeyAuthController;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

public class MokeyAuthGuideActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvInfo2;
    private TextView mTvAuth;
    /**
     * 1 means a personal user and any other value a legal person; it picks both the data request
     * and the activation path.
     */
    private int mUserType;
    private MoKeyEngine mMoKeyEngine;
    private MokeyAuthController mMokeyAuthController;
    /**
     * Set only by initUserData or initLegalUserData, so it stays null until the controller
     * delivers data and would be sent as null in the auth body.
     */
    private String mUserName;
    private String mUserIdCode;
    /**
     * Stored before the asynchronous activation starts so the engine callback can build the result
     * body from it.
     */
    private String mActiveCode;
    /**
     * Taken from the intent extras; only the value "reset" changes what handleGo does, and null
     * means activation.
     */
    private String mFrom;
    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_auth_guide;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfo = (TextView) findViewById(R.id.tv_auth_info);
        mTvInfo2 = (TextView) findViewById(R.id.tv_auth_info2);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        // Defaults to 1 when nothing is stored, so the personal-user path is taken.
        mUserType = SharedPreferencesUtil.getInt("user_type", 1);
        // Must run before activeMokey or resetCert, which use the engine without a null check.
        initMokeyEngine();
        mMokeyAuthController = new MokeyAuthController(this);
        if (1 == mUserType) {
            mMokeyAuthController.getUserData();
        } else {
            mMokeyAuthController.getLegalPersonData();
        }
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

    /**
     * Without extras this returns early, leaving mFrom null and the layout's default texts in
     * place.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String info = bundle.getString("info");
        String info2 = bundle.getString("info2");
        mFrom = bundle.getString("from");
        // Empty or missing texts keep the layout defaults instead of clearing them.
        if ( !Tools.isEmpty(info)){
            mTvInfo.setText(info);
        }
        if ( !Tools.isEmpty(info2)) {
            mTvInfo2.setText(info2);
        }
    }

    /**
     * A null response or null data leaves the name and ID number unchanged.
     */
    public void initUserData(PersonalSettingInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        mUserName = info.getData().getOriginalName();
        mUserIdCode = info.getData().getOriginalIdnum();
    }

    public void initLegalUserData(LegalPersonalInfo info) {
        if (info == null || info.getData() == null) {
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
            checkPermission();
        }
    }

    /**
     * Only permissions not yet held are collected. Below API 23 they are granted at install, so
     * auth starts at once. Request code 0 is matched in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = null;
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
            }
            // A list that is still null means both permissions are already held.
            if (permissions == null) {
                applyAuth();
            } else {
                String[]arr = new String[permissions.size()];
                permissions.toArray(arr);
                requestPermissions(arr, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Because granted starts from length > 0, an empty result array, which Android returns
        // when the request is interrupted, counts as denied.
        if (requestCode == 0) {
            // every requested permission must be granted
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                applyAuth();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转到实名认证
     *
     */
    public void applyAuth() {
        // Request code 20 is what onActivityResult checks to recognise the face detection result.
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled detection or any other request code is ignored with no message.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle resultData = data.getBundleExtra("result");
                boolean checkPass = resultData.getBoolean("check_pass");
                String mBadReason = resultData.getString("mBadReason");
                if (checkPass) {
                    // 根据实际需求处理返回数据
                    byte[] imageData = resultData.getByteArray("pic_thumbnail");
                    byte[] livenessPhoto = resultData.getByteArray("encryption");

                    // Nothing is sent unless both arrays are present; the thumbnail is
                    // Base64-encoded with NO_WRAP so the string has no line breaks.
                    if (imageData != null && livenessPhoto != null) {
                        // Falls back to an empty token when none is stored.
                        String token =  SharedPreferencesUtil.getString("access_token","");
                        SyAuthBody body = new SyAuthBody();
                        body.setName(mUserName);
                        body.setIdCode(mUserIdCode);
                        body.setType(mUserType);
                        body.setImage(Base64.encodeToString(imageData, Base64.NO_WRAP));
                        body.setToken(token);
                        body.setAuthChannelId(22);
                        body.setAuthChannelCode("gonganYiSuoSeniAuth");
                        mMokeyAuthController.syRealPersonAuth(body);
                    }
                } else {
                    // Each failure code maps to its own toast; a null or unrecognised code shows
                    // the same generic message as code 003.
                    if (mBadReason != null && mBadReason.equalsIgnoreCase("001")) {
                            Tools.showToast("抱歉！请确保人脸始终在屏幕中");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("002")) {
                        //多张脸，请确保屏幕中只有一张脸
                            Tools.showToast("抱歉！请确保屏幕中只有一张脸");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("003")) {
                            Tools.showToast("抱歉！您的动作不符合");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("004")) {
                            Tools.showToast("抱歉！您的照片损坏太大");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("005")) {
                        //环境过暗
                            Tools.showToast("抱歉！您周围的环境光线过暗");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("006")) {
                        //环境过亮
                            Tools.showToast("抱歉！您周围的环境光线过亮");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("007")) {
                        //正在攻击
                        Tools.showToast("活检受到攻击");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("008")) {
                        Tools.showToast("抱歉！超时");
                    } else if (mBadReason != null && mBadReason.equalsIgnoreCase("101")) {
                        Tools.showToast("抱歉！请您保持静止不动");
                    } else {
                        Tools.showToast("抱歉！您的动作不符合");
                    }
                }
            }
        }
    }

    /**
     * A null response or null data aborts before anything is stored; otherwise the active code is
     * kept for the callback and the key id starts activation.
     */
    public void activeMokey(MokeyIdResp mokeyIdResp) {
        if (mokeyIdResp == null || mokeyIdResp.getData() == null) {
            return;
        }
        mActiveCode = mokeyIdResp.getData().getActiveCode();
        String keyId = mokeyIdResp.getData().getKeyId();
        activeMokey(keyId);
    }

    private void activeMokey(String keyId) {
        // The result arrives asynchronously. 0 means success and reports the stored active code
        // back through the controller. Any other code is logged and toasted with the engine's
        // message, e.g. "激活：<message>：5" for code 5.
        mMoKeyEngine.activateMoKey(keyId, new OnActivateResult() {
            @Override
            public void onActivateResult(int i) {
                //激活成功
                if (i == 0) {
                    MokeyActiveResultBody body = new MokeyActiveResultBody(mActiveCode);
                    mMokeyAuthController.synActiveResult(body);
                } else {
                    Log.e("Mokey", "激活：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                    Tools.showToast("激活：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }

    /**
     * Also aborts when the event data is null, since the engine reset needs it; the key id is
     * passed separately by the caller.
     */
    public void resetCert(MokeyIdResp mokeyIdResp, String keyId) {
        if (mokeyIdResp == null || mokeyIdResp.getData() == null || mokeyIdResp.getData().getEventData() == null) {
            return;
        }
        String eventData = mokeyIdResp.getData().getEventData();
        resetCert(keyId, eventData);
    }

    private void resetCert(String keyId, String eventData) {
        // On 0 the activity closes after a success toast; any other code keeps the screen open and
        // shows the engine's error text with the code.
        mMoKeyEngine.doUserReset(keyId, eventData, new OnUserResetResult() {
            @Override
            public void onUserResetResult(int i) {
                //重置成功
                if (i == 0) {
                    Tools.showToast("密钥重置成功");
                    finish();
                } else {
                    Log.e("Mokey", "重置密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                    Tools.showToast("重置密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }

    public void handleGo() {
        // Reset flow: fetch the key id from the controller instead of activating.
        if ("reset".equals(mFrom)) {
            mMokeyAuthController.getKeyId();
            return;
        }
        // Personal users activate here, while legal persons continue in LegalMokeyActiveActivity.
        if (1 == mUserType) {
            mMokeyAuthController.activeMokey();
        } else {
            turnToActivity(LegalMokeyActiveActivity.class);
        }
    }
}
