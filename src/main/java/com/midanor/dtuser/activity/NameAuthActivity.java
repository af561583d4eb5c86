/*
 * Collects a name and an ID number, checks them, and sends an identity authentication request
 * through AuthIdentityController. The "title" extra from the launching intent then picks the next
 * step in handleGoto and handleFailureGoto: finish, open a URL, open AliPersonAuthGuideActivity,
 * or hand over to SkipNameAuthActivity. For one title, both handlers check camera and storage
 * permissions and start a liveness-detection screen for result. A passing result then sends the
 * thumbnail image, the typed name and the ID number through AuthController.syAuth. The text fields
 * are read again at each step, so edits made between steps change what is sent.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AuthController;
import com.midanor.dtuser.controller.AuthIdentityController;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

public class NameAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private TextView mTvNext;
    /**
     * Read once in initView and never changed; null when the extra is absent, and TextUtils.equals
     * then matches no title, so both handlers take their final else branch.
     */
    private String title;
    private AuthIdentityController mAuthIdentityController;
    private AuthController mAuthController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputName = (EditText) findViewById(R.id.et_input_name);
        mEtInputId = (EditText) findViewById(R.id.et_input_id);
        mIvClearEt = (ImageView) findViewById(R.id.iv_clear_et);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
        mTvTitle.setText(title);

        mAuthIdentityController = new AuthIdentityController(this);

        mAuthController = new AuthController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        // Both fields share this one watcher, so afterTextChanged checks both fields whichever of
        // them changed.
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_clear_et) {
            // Only the ID field is cleared; the watcher then hides this icon and disables the next
            // button.
            mEtInputId.getText().clear();
        } else if (id == R.id.tv_next) {
            goToNext();
        }
    }

    private void goToNext() {
        // A repeated tap inside the debounce window is dropped, so one tap sends at most one
        // request.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        String name = mEtInputName.getText().toString().trim();
        String idCard = mEtInputId.getText().toString().trim();
        // Falls back to an empty string when no token is stored; it is not checked here.
        String token = SharedPreferencesUtil.getString("access_token", "");
        if (Tools.isEmpty(name)) {
            Tools.showToast("请输入您的姓名");
            return;
        }
        // The name is checked first, so at most one toast is shown per tap.
        if (!RegExUtil.isIdentity(idCard)) {
            Tools.showToast("请输入正确的身份证号码");
            return;
        }
        AuthBody authBody = new AuthBody();
        authBody.setName(name);
        authBody.setIdCode(idCard);
        // Here the channel id is the string "1", while the liveness path in onActivityResult sets
        // the number 22 plus a channel code.
        authBody.setAuthChannelId("1");
        authBody.setToken(token);

        mAuthIdentityController.authIdentity(authBody);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads both fields, not only the editable passed in, since one listener serves both.
        String name = mEtInputName.getText().toString().trim();
        String idCard = mEtInputId.getText().toString().trim();
        if (Tools.isEmpty(idCard)) {
            mIvClearEt.setVisibility(View.GONE);
        } else {
            mIvClearEt.setVisibility(View.VISIBLE);
        }
        // Only emptiness is checked here; the ID format is checked in goToNext, so an enabled
        // button can still end in the format toast.
        if (!Tools.isEmpty(name) && !Tools.isEmpty(idCard)) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }

    }

    /**
     * Picks the follow-up by comparing title with four fixed strings; any other value, null
     * included, goes to SkipNameAuthActivity.
     */
    public void handleGoto() {
        if (TextUtils.equals(title, "身份证实名认证")) {
            Tools.showToast("认证成功");
            finish();
        } else if (TextUtils.equals(title, "医保认证")) {
            // The title goes into a static field before the call because openUrl, as called here,
            // takes only a context and a URL.
            OpenUrlUtil.mTitle = title;
            OpenUrlUtil.openUrl(this, App.YI_BAO_URL);
            finish();
        } else if (TextUtils.equals(title, "支付宝实人")) {
            Bundle bundle = new Bundle();
            bundle.putString("name", mEtInputName.getText().toString().trim());
            bundle.putString("id", mEtInputId.getText().toString().trim());
            // Passes the typed values under the keys "name" and "id".
            turnToNextActivity(AliPersonAuthGuideActivity.class, bundle);
            finish();
        } else if (TextUtils.equals(title, "可信身份平台认证")) {
            // Does not finish, because this activity must stay alive to receive the liveness
            // result in onActivityResult.
            checkPermission();
        } else {
            Intent intent = new Intent(NameAuthActivity.this, SkipNameAuthActivity.class);
            intent.putExtra("isFromName", true);
            intent.putExtra("title", title);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shared by requestPermissions in checkPermission and the check in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public void handleFailureGoto(ErrorMessage errorMessage) {
        if (TextUtils.equals(title, "身份证实名认证")) {
            Tools.showToast(errorMessage.getErrorDetail());
        } else if (TextUtils.equals(title, "医保认证")) {
            Tools.showToast(errorMessage.getErrorDetail());
        } else if (TextUtils.equals(title, "支付宝实人")) {
            String name = mEtInputName.getText().toString().trim();
            String idCard = mEtInputId.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("id", idCard);
            // Unlike the success path, this starts the guide for result with code 1000 and does
            // not finish; onActivityResult closes this screen only if the guide returns RESULT_OK.
            turnToActivityForResult(AliPersonAuthGuideActivity.class, bundle, 1000);
        } else if (TextUtils.equals(title, "可信身份平台认证")) {
            // For this title, a failed first request still goes on to the liveness check, the same
            // as success.
            checkPermission();
        } else {
            Tools.showToast(errorMessage.getErrorDetail());
        }
    }

    /**
     * Below API 23, permissions are granted at install, so liveness starts at once. Otherwise only
     * the missing permissions of the two are collected; the list stays null when both are granted.
     * For example, if only the camera is missing, a one-element array is requested.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWriteStorge = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkCamera = checkSelfPermission(Manifest.permission.CAMERA);
            String permission[] = null;
            List<String> permissions = null;
            if (checkWriteStorge != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions == null) {
                applyAuth();
            } else {
                // Copies into an array of the exact size that requestPermissions takes.
                permission = new String[permissions.size()];
                permissions.toArray(permission);
                requestPermissions(permission, PERMISSION_REQUEST_CODE);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // every requested permission must be granted; an empty result means the request was cancelled
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // If any permission is refused, the flow stops with a toast; nothing retries until the
            // user triggers it again.
            if (granted) {
                applyAuth();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void applyAuth() {
        // starts the face liveness detection, answered in onActivityResult
        Intent intent = new Intent(NameAuthActivity.this, CTIDLiveDetectActivity.class);
        // Code 20 is what onActivityResult matches to read the liveness outcome.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The detector returns everything in a nested bundle under "result".
                Bundle result = data.getBundleExtra("result");

                boolean mIsPass = result.getBoolean("check_pass");
                String mBadReason = result.getString("mBadReason");

                if (mIsPass) {
                    byte[] bytes = result.getByteArray("pic_thumbnail");
                    byte[] pictureData = result.getByteArray("encryption");
                    // Both the thumbnail and the "encryption" array must be present, or nothing is
                    // sent; only the thumbnail is uploaded, encoded as Base64 with NO_WRAP so the
                    // string has no line breaks.
                    if (bytes != null && pictureData != null) {
                        String token = SharedPreferencesUtil.getString("access_token", "");
                        // Name and ID are read again from the fields now, not taken from the
                        // earlier request.
                        String name = mEtInputName.getText().toString().trim();
                        String idCard = mEtInputId.getText().toString().trim();
                        SyAuthBody body = new SyAuthBody();
                        body.setName(name);
                        body.setIdCode(idCard);
                        body.setType(1);
                        body.setImage(Base64.encodeToString(bytes, Base64.NO_WRAP));
                        body.setToken(token);
                        body.setAuthChannelId(22);
                        body.setAuthChannelCode("gonganYiSuoSeniAuth");
                        mAuthController.syAuth(body);
                    }
                } else {
                    // Each known reason code maps to its own toast; a null or unlisted code falls
                    // through to the final else, which shows the same text as "003".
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
                }
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
