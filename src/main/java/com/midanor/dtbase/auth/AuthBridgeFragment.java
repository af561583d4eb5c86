/*
 * Routes an identity-check label to the flow that serves it. A fragment with no view reads the
 * label from its arguments. On first creation it either opens another screen and removes itself,
 * or hands the work to an AuthBridgeController and stays attached. For the medical-insurance label
 * it opens a web page and asks the controller for the result each time the user returns. A passing
 * live face check is sent with the user's cached original name and ID number in a SyAuthBody,
 * while a failing one shows the reason and removes the fragment.
 */
package com.midanor.dtbase.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtrouter.Routers;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthBridgeFragment extends Fragment {
    protected AppCompatActivity mActivity;
    private String mAuthName;
    private AuthBridgeController mAuthBridgeController;
    /**
     * Both values are read from preferences in onCreate, where BaseController.fetchUserInfo stores
     * them, and are sent with a passing face check; an empty string is used when nothing is
     * stored.
     */
    private String mUserOriginalIdNum;
    private String mUserOriginalName;
    /**
     * Stays true until the first onStop, so the onResume that follows creation does not ask for a
     * result that cannot exist yet.
     */
    private boolean isFirstLoad = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Captured here, before onCreate, so the label is already known when onCreate calls
        // start(); a label matching none of start()'s strings makes start() do nothing.
        mAuthName = (String) args.get("authName");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthBridgeController = new AuthBridgeController(this);
        mUserOriginalName = SharedPreferencesUtil.getString("original_user_name", "");
        mUserOriginalIdNum = SharedPreferencesUtil.getString("id_original_number", "");
        // Runs only on first creation, not when restored. mActivity is already set because
        // onAttach precedes onCreate.
        if (savedInstanceState == null) {
            start();
        }
    }

    /**
     * The provident-fund, pension and two guide-screen labels only open a screen, so the fragment
     * removes itself at once. The real-name and medical-insurance labels keep it attached, because
     * the controller call or the returning page still reports through this fragment.
     */
    private void start() {
        if (TextUtils.equals(mAuthName, "公积金认证") || TextUtils.equals(mAuthName, "养老认证")) {
            Routers.open(mActivity, "router://SkipNameAuthActivity?title=" + mAuthName);
            removeFragment();
        } else if (TextUtils.equals(mAuthName, "支付宝实人认证")) {
            Routers.open(mActivity, "router://AliPersonAuthGuideActivity");
            removeFragment();
        } else if (TextUtils.equals(mAuthName, "支付宝实名认证")) {
            mAuthBridgeController.getAlipayAuthInfo();
        } else if (TextUtils.equals(mAuthName, "可信身份平台认证")) {
            Routers.open(mActivity, "router://AliPersonAuthGuideActivity");
            removeFragment();
        } else if(TextUtils.equals(mAuthName,"医保认证")){
            mAuthBridgeController.getYiBaoResult();
            // mTitle is a static field, so this title stays set for any later openUrl call until
            // something overwrites it.
            OpenUrlUtil.mTitle = mAuthName;
            OpenUrlUtil.openUrl(mActivity, App.YI_BAO_URL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFirstLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Query the medical insurance auth result when coming back from the opened page
        if(isAdded() && TextUtils.equals(mAuthName, "医保认证")){
            // Example: create, then resume (isFirstLoad is true, no query), then the page opens
            // and onStop sets it false, then the user comes back and resumes, which calls
            // getAuthResult().
            if(!isFirstLoad)
                mAuthBridgeController.getAuthResult();
        }
    }

    /**
     * Collects the storage-write and camera permissions not yet granted. With none missing, or
     * below API 23, it goes straight to the face check; otherwise it requests them with code 0,
     * which onRequestPermissionsResult handles.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = null;
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions = new ArrayList<>();
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (neededPermissions == null) {
                    neededPermissions = new ArrayList<>();
                }
                neededPermissions.add(Manifest.permission.CAMERA);
            }
            if (neededPermissions == null) {
                applyAuth();
            } else {
                String[] neededPermissionString = new String[neededPermissions.size()];
                neededPermissions.toArray(neededPermissionString);
                requestPermissions(neededPermissionString, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Starting from length > 0 makes an empty result, as delivered for a cancelled
                // request, count as denied; each entry is then ANDed in, so [GRANTED, DENIED]
                // gives false.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    applyAuth();
                } else {
                    Tools.showToast("权限检测失败，请检查应用权限设置");
                    removeFragment();
                }
                break;

        }
    }

    /**
     * Started through the fragment with code 20, so the result comes back to this fragment's
     * onActivityResult.
     */
    public void applyAuth() {
        Intent intent = new Intent(mActivity, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            // A cancelled check or a missing intent leaves the fragment attached and shows
            // nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle resultBundle = data.getBundleExtra("result");
                boolean checkPass = resultBundle.getBoolean("check_pass");
                String mBadReason = resultBundle.getString("mBadReason");
                if (checkPass) {
                    byte[] mImageBytes = resultBundle.getByteArray("pic_thumbnail");
                    byte[] mEncryption = resultBundle.getByteArray("encryption");
                    // The request is built only when both byte arrays are present; the thumbnail
                    // goes out as single-line Base64 (NO_WRAP) together with the stored access
                    // token.
                    if (mImageBytes != null && mEncryption != null) {
                        String token = SharedPreferencesUtil.getString("access_token", "");
                        SyAuthBody syAuthBody = new SyAuthBody();
                        syAuthBody.setName(mUserOriginalName);
                        syAuthBody.setIdCode(mUserOriginalIdNum);
                        syAuthBody.setType(1);
                        syAuthBody.setImage(Base64.encodeToString(mImageBytes, Base64.NO_WRAP));
                        syAuthBody.setToken(token);
                        syAuthBody.setAuthChannelId(22);
                        syAuthBody.setAuthChannelCode("gonganYiSuoSeniAuth");
                        mAuthBridgeController.syAuth(syAuthBody);
                    }
                } else {
                    // Codes are compared ignoring case; a null or unlisted code gets the same
                    // message as "003".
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
                    removeFragment();
                }
            }
        }
    }

    /**
     * The isAdded guard makes repeat or late calls do nothing; commitAllowingStateLoss lets the
     * removal go through even after the host activity has saved its state, as when a result
     * arrives while it is stopped.
     */
    public void removeFragment() {
        if (isAdded()) {
            android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
