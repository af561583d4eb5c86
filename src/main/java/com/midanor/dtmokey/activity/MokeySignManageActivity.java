/*
 * Manages the stamp image tied to the user's mobile key. On start, MokeySignController fetches the
 * user profile and the key id and calls back into initUserData and initKeyId; the key id is then
 * used to load the current stamp image from MoKeyEngine. Tapping the set button requests a
 * live-certification ticket, launches the verification SDK, and syncs the result with the server
 * from the SDK callback, from onNewIntent or from onResume. A successful sync calls setSignImg so
 * the engine can replace the image. A separate face-detection path runs from checkPermission
 * through applyAuth to onActivityResult and submits the captured photo through the controller.
 */
package com.midanor.dtmokey.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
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
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.MokeySignController;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Router("MokeySignManageActivity")
public class MokeySignManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvSign;
    private TextView mTvSetSign;
    private MokeySignController mMokeySignController;
    private MoKeyEngine mMoKeyEngine;
    /**
     * Filled by initKeyId and read by setSignImg, so setting a stamp depends on the key-id request
     * having returned first.
     */
    private String mKeyId;
    /**
     * Name and ID number from the profile callback; both certification requests and the face-auth
     * body send them, so they are null until initUserData receives data.
     */
    private String mUserName;
    private String mUserIdCode;
    /**
     * Ticket id returned by initLiveZmCertify and sent back unchanged in the sync request.
     */
    private String mTicketId;
    /**
     * Set from bizNo in launchZMSDK and sent as bizNo when syncing.
     */
    private String mCertifyId;
    /**
     * Set only when the SDK reports "9001". onResume clears it before syncing, so one deferred
     * wait produces one sync; onNewIntent also clears it when it syncs itself.
     */
    private boolean waitForResult = false;

    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_aign_manage;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSign = (ImageView) findViewById(R.id.iv_sign);
        mTvSetSign = (TextView) findViewById(R.id.tv_set_sign);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("签章图片管理");
        // The engine must exist before the controller requests run, because the key-id callback
        // calls getStampImg on it.
        initMokeyEngine();
        mMokeySignController = new MokeySignController(this);
        // The two requests are independent; initKeyId does not need the user data, so their reply
        // order does not matter.
        mMokeySignController.getUserData();
        mMokeySignController.getKeyId();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSetSign.setOnClickListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        //从支付宝回跳时同步实人认证结果
        if (intent.getData() != null) {
            // onNewIntent runs before onResume, so clearing the flag here keeps the following
            // onResume from syncing a second time.
            waitForResult = false;
            synZMLiveAuthResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitForResult) {
            waitForResult = false;
            synZMLiveAuthResult();
        }
        // Checked on every resume, including after returning from the SDK, so a logged-out user
        // leaves this screen.
        if (!Tools.isLogin()) {
            finish();
        }
    }

    /**
     * @param resp
     *         用户个人信息回调
     */
    public void initUserData(PersonalSettingInfo resp) {
        // A null response or payload leaves the name and ID fields as they were.
        if (resp == null || resp.getData() == null) {
            return;
        }
        mUserName = resp.getData().getOriginalName();
        mUserIdCode = resp.getData().getOriginalIdnum();
    }

    private void initMokeyEngine() {
        mMoKeyEngine = new MoKeyEngine(this, App.sConfigs);
    }

    /**
     * @param resp
     *         key-id 回调
     */
    public void initKeyId(MokeyIdResp resp) {
        // Only a non-null key id is stored; the stamp image is fetched right away with it.
        if (resp == null || resp.getData() == null || resp.getData().getKeyId() == null) {
            return;
        }
        mKeyId = resp.getData().getKeyId();
        getSignImg(resp.getData().getKeyId());

    }

    /**
     * @param keyId
     *         获取电子签章图片
     */
    private void getSignImg(String keyId) {
        mMoKeyEngine.getStampImg(keyId, new OnGetStampImgResult() {
            @Override
            public void onGetStampImgResult(int errCode, byte[] imgBytes) {
                // Only code 0 updates the view; any other code is ignored and the previous image
                // stays.
                if (errCode == 0) {
                    //回调成功
                    mIvSign.setImageBitmap(bytes2Bitmap(imgBytes));
                    String imgBase64 = Base64.encodeToString(imgBytes, android.util.Base64.NO_WRAP);
                    Log.e("base64", imgBase64);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_set_sign) {
            //设置签章 实人认证 展示SDK
            initZMLiveAuth();
        }
    }

    /**
     * From API 23 on, collects whichever of storage and camera permissions are not yet granted.
     * The list stays null when both are held, so applyAuth runs directly; otherwise the missing
     * ones are requested with code 0. Below API 23 they are granted at install time.
     */
    private void checkPermission() {
        List<String> mPermissionList;
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList = new ArrayList<>();
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (mPermissionList == null) {
                    mPermissionList = new ArrayList<>();
                }
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (mPermissionList == null) {
                applyAuth();
            } else {
                String[] permissions = new String[mPermissionList.size()];
                mPermissionList.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Starts true only for a non-empty array, because an interrupted request returns no
            // results and must count as denied. Example: [GRANTED, DENIED] ends false and shows
            // the permission toast.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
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

    public void applyAuth() {
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        // Request code 20 is the one onActivityResult checks for.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled result or missing data are ignored.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            Bundle result = data.getBundleExtra("result");
            boolean check_pass = result.getBoolean("check_pass");
            String badReason = result.getString("mBadReason");
            if (check_pass) {
                byte[] pic_thumbnail = result.getByteArray("pic_thumbnail");
                byte[] encryption = result.getByteArray("encryption");
                // Both arrays must be present, but only the thumbnail is encoded and sent; the
                // encryption bytes only gate the submission.
                if (pic_thumbnail != null && encryption != null) {
                    // Token read from the "access_token" preference with an empty default.
                    String mToken = SharedPreferencesUtil.getString("access_token", "");
                    SyAuthBody syAuthBody = new SyAuthBody();
                    syAuthBody.setName(mUserName);
                    syAuthBody.setIdCode(mUserIdCode);
                    syAuthBody.setType(1);
                    syAuthBody.setImage(Base64.encodeToString(pic_thumbnail, Base64.NO_WRAP));
                    syAuthBody.setToken(mToken);
                    syAuthBody.setAuthChannelId(22);
                    syAuthBody.setAuthChannelCode("gonganYiSuoSeniAuth");
                    mMokeySignController.syRealPersonAuth(syAuthBody);
                }
            } else {
                // Each failure code maps to its own message; a null or unknown code falls to the
                // last branch, which shows the same text as "003".
                if (badReason != null && badReason.equalsIgnoreCase("001")) {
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
    }


    /**
     * 设置签章图片
     */
    public void setSignImg() {
        // Uses the stored key id. On success the returned bytes replace the shown image; on
        // failure the toast combines the engine's message and the raw code, as in
        // "设置签章图片：<message>：<code>".
        mMoKeyEngine.setStampImg(mKeyId, new OnSetStampImgResult() {
            @Override
            public void onSetStampImgResult(int errCode, byte[] imgBytes) {
                if (errCode == 0) {
                    mIvSign.setImageBitmap(bytes2Bitmap(imgBytes));
                } else {
                    Tools.showToast("设置签章图片：" + mMoKeyEngine.getErrMsg(errCode) + "：" + errCode);
                }
            }
        });
    }

    public Bitmap bytes2Bitmap(byte[] b) {
        // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null) then
        // clears the view.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Builds the ticket request from the profile fields, type 1, the saved token, the app's return
     * URI and the SDK's biz code. The return URI brings the user back here, where onNewIntent
     * syncs when the incoming intent carries data.
     */
    private void initZMLiveAuth() {
        String mToken = SharedPreferencesUtil.getToken();
        ZhiMaLiveAuth zhiMaLiveAuth = new ZhiMaLiveAuth(mUserName, mUserIdCode, 1, mToken, "syzwfw://mokeysignmanageactivity", ServiceFactory.build().getBizCode(this));
        DataRepository.sRemoteUserDataRepository.initLiveZmCertify(zhiMaLiveAuth, new IRequestCallback<ZhiMaAuthResp>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthResp resp) {
                // The ticket id is kept for synZMLiveAuthResult; url and bizNo go straight to the
                // SDK.
                mTicketId = resp.getData().getTicketId();
                launchZMSDK(resp.getData().getUrl(), resp.getData().getBizNo());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Toast.makeText(MokeySignManageActivity.this, errorMessage.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void launchZMSDK(String url, String bizNo) {
        // Stored before the SDK starts, so every later sync path (callback, onNewIntent, onResume)
        // has the certify id.
        this.mCertifyId = bizNo;
        JSONObject object = new JSONObject();
        object.put("bizCode", ServiceFactory.build().getBizCode(this));
        object.put("url", url);
        object.put("certifyId", bizNo);
        ServiceFactory.build().startService(MokeySignManageActivity.this, object, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // A null response or empty status ends the flow silently.
                if (response == null) {
                    return;
                }
                String resultStatus = response.get("resultStatus");
                if (Tools.isEmpty(resultStatus)) {
                    return;
                }
                // Only "9000" syncs immediately and "9001" defers syncing to onResume; every other
                // status ends the flow without a message.
                switch (resultStatus) {
                    case "9000": //实人认证成功，调用实人认证结果请求接口。
                        synZMLiveAuthResult();
                        break;
                    case "9001": //实人认证未完成，不能判定用户已经放弃，需要调用实人认证结果请求接口。
                        waitForResult = true;
                        break;
                    case "4000": //实人认证调用失败，建议重新实人认证，必要时引导用户排障。
                        break;
                    case "6001": //实人认证发生错误，必要时引导用户重试或排障。
                        break;
                    case "6002": //用户未安装或未开启支付宝服务，建议用户尝试重新实人认证，必要时引导用户开启支付宝服务。
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Sends the stored name, ID, certify id, ticket id and current token. Any success callback
     * counts as passed, since the BaseResp is not inspected, and then goes on to setSignImg; a
     * failure shows the server's error detail.
     */
    public void synZMLiveAuthResult() {
        ZhiMaLiveParam zhiMaLiveParam = new ZhiMaLiveParam();
        zhiMaLiveParam.setUserName(mUserName);
        zhiMaLiveParam.setIdCard(mUserIdCode);
        zhiMaLiveParam.setBizNo(mCertifyId);
        zhiMaLiveParam.setTicketId(mTicketId);
        zhiMaLiveParam.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2(zhiMaLiveParam, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp resp) {
                Toast.makeText(MokeySignManageActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                setSignImg();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Toast.makeText(MokeySignManageActivity.this, errorMessage.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
