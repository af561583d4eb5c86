/*
 * Runs the same name-and-ID check followed by a face check as the other auth screen, but adds a
 * license step and uses a different liveness screen. A tap validates the fields and secures camera
 * and storage permission, then asks FileDownloadController for the license. downloadLisense then
 * continues either straight to the liveness screen (isAuth true) or through the name-and-ID
 * request, whose success callback starts that screen. The liveness screen does not return its
 * frame in the result Intent; the bitmap is taken from SilentLivenessImageHolder, compressed to
 * JPEG and sent with mName and mId. On success the controller shows a toast, opens the identity
 * route and finishes this screen.
 */
package com.midanor.dtauth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtauth.controller.AuthController;
import com.midanor.dtauth.controller.FileDownloadController;
import com.midanor.dtauth.holder.SilentLivenessImageHolder;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtuser.R;

import java.io.ByteArrayOutputStream;

@Router(value = "GongAnBuAuthActivity/:isAuth", booleanParams = "isAuth")
public class GongAnBuAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView mTvNext;
    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private ImageView mIvBack;
    private AuthController mAuthController;
    private FileDownloadController mFileDownloadController;
    private TextView mTvTitle;
    private String mName;
    private String mId;
    private boolean mIsAuth;

    /** The silent liveness screen of cn.galtatix (started by name: that part is built later). */
    private static final String LIVENESS_ACTIVITY = "cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.SilentLivenessActivity";
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int LIVENESS_REQUEST = 30;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // isAuth comes from the route parameter; when it is true, the profile fetch below locks
        // the fields and the name-and-ID request is skipped later.
        mIsAuth = getIntent().getBooleanExtra("isAuth", false);
        // Enabled only by afterTextChanged, once both trimmed fields hold text.
        mTvNext.setEnabled(false);
        mAuthController = new AuthController(this);
        mFileDownloadController = new FileDownloadController(this);
        if (mIsAuth) {
            mAuthController.getUserInfo();
        }
    }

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
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_clear_et) {
            // Clears only the ID field; the resulting text change hides this button again and
            // disables the next button.
            mEtInputId.getText().clear();
        } else if (id == R.id.tv_next) {
            // Drops a tap that comes too soon after the previous one, so the chain is not started
            // twice.
            if (Tools.isFastDoubleClick()) {
                return;
            }
            // Read again on every tap, so the values sent with the face photo are the ones on
            // screen at the last tap.
            mName = mEtInputName.getText().toString().trim();
            mId = mEtInputId.getText().toString().trim();
            if (Tools.isEmpty(mName)) {
                Tools.showToast("请输入您的姓名");
            } else if (!RegExUtil.isIdentity(mId)) {
                Tools.showToast("请输入正确的身份证号码");
            } else {
                checkPermission();
            }
        }
    }

    /** With camera and storage granted, readies the liveness license (answered in downloadLisense). */
    private void checkPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (String permission : permissions) {
            // One missing permission is enough for the method to request both and return; it runs
            // again from onRequestPermissionsResult after a full grant.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        // Nothing else happens here; the flow resumes when downloadLisense is called with the
        // result.
        mFileDownloadController.downloadLicense();
    }

    public void setUserInfo(UserInfo.DataBean data) {
        mName = data.getOriginalName();
        mId = data.getOriginalIdnum();
        mEtInputName.setText(mName);
        mEtInputId.setText(mId);
        mEtInputName.setEnabled(false);
        mEtInputId.setEnabled(false);
        // Hidden here on purpose: the setText calls above fire afterTextChanged while the ID field
        // is still enabled, which would make the clear button visible.
        mIvClearEt.setVisibility(View.GONE);
    }

    /** The license is in place: an account already ID-checked goes to the liveness check, others pass the name and ID check first. */
    public void downloadLisense(CommonInfo data) {
        if (mIsAuth) {
            startLivenessActivity();
        } else {
            // Channel "1" plus the saved access token (empty if none was stored); on success
            // IdentityAuthCallback calls startLivenessActivity.
            AuthBody authBody = new AuthBody();
            authBody.setName(mName);
            authBody.setIdCode(mId);
            authBody.setAuthChannelId("1");
            authBody.setToken(SharedPreferencesUtil.getString("access_token", ""));
            mAuthController.authIdentity(authBody);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // Empty results, as after an interrupted request, count as denied; a single denial shows
        // the permission toast and stops the flow.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            checkPermission();
        } else {
            Tools.showToast(getString(R.string.txt_error_permission));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result for this request code is passed on, including a cancel, so the shared frame
        // holder is cleared each time.
        if (requestCode == LIVENESS_REQUEST) {
            doWithResultCode(resultCode);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = mEtInputName.getText().toString().trim();
        String idCard = mEtInputId.getText().toString().trim();
        // The clear button shows only while the ID field has text and can still be edited; once
        // setUserInfo locks the field, it stays hidden.
        mIvClearEt.setVisibility(Tools.isEmpty(idCard) || !mEtInputId.isEnabled() ? View.GONE : View.VISIBLE);
        // e.g. a name made only of spaces keeps the button disabled.
        mTvNext.setEnabled(!Tools.isEmpty(name) && !Tools.isEmpty(idCard));
    }

    /** Sends the best frame the liveness screen left in SilentLivenessImageHolder for the face check. */
    private void doWithResultCode(int resultCode) {
        // The frame is taken and the holder emptied before the result code is checked, so a
        // canceled or failed attempt leaves no bitmap behind for a later run.
        Bitmap frame = SilentLivenessImageHolder.getImageData();
        SilentLivenessImageHolder.setImageData(null);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // A code other than OK, or an empty holder, ends the flow with no request and no message.
        if (resultCode != RESULT_OK || frame == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 80, turned into single-line Base64 (NO_WRAP), becomes the image field of
        // the face-check request.
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        SyAuthBody body = new SyAuthBody();
        body.setName(mName);
        body.setIdCode(mId);
        body.setType(1);
        body.setImage(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        body.setToken(SharedPreferencesUtil.getString("access_token", ""));
        body.setAuthChannelId(22);
        // Uses the same type, channel id and channel code as the other screen's face request.
        body.setAuthChannelCode("gonganYiSuoSeniAuth");
        mAuthController.syAuth(body);
    }

    public void startLivenessActivity() {
        // The activity is looked up by class name within this app's package, so it must be
        // declared in this app's manifest for the start to succeed.
        startActivityForResult(new Intent().setClassName(this, LIVENESS_ACTIVITY), LIVENESS_REQUEST);
    }
}
