/*
 * Collects a name and ID number, checks them on the device, and runs a two-step identity check: a
 * name-and-ID request through AuthController, then a face liveness screen whose thumbnail is sent
 * for the photo check. When the screen is launched with isAuth true, the profile is fetched first,
 * both fields are filled and locked, and the name-and-ID step is skipped. Control leaves the class
 * and comes back through callbacks: permission results, the controller's success and failure
 * calls, and the liveness result. mName and mId are set on each tap (or by setUserInfo) and are
 * read again when the liveness result arrives.
 */
package com.midanor.dtauth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.midanor.annotation.Router;
import com.midanor.dtauth.controller.AuthController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtuser.R;

@Router(value = "AuthActivity/:isAuth", booleanParams = "isAuth")
public class AuthActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TextView mTvAuth;
    private EditText mEtId;
    private EditText mEtName;
    private ImageView mIvBack;
    private AuthController mAuthController;
    private TextView mTvTitle;
    private String mName;
    private String mId;
    private boolean mIsAuth;

    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int LIVE_DETECT_REQUEST = 20;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The route's isAuth parameter arrives as a boolean extra; without it the screen acts as a
        // first-time check.
        mIsAuth = getIntent().getBooleanExtra("isAuth", false);
        // Caps applied while typing: 20 characters for the name and 18 for the ID number;
        // MaxLengthFilter cuts pasted text to fit.
        mEtName.setFilters(new InputFilter[]{getInputFilter(20)});
        mEtId.setFilters(new InputFilter[]{getInputFilter(18)});
        // Starts disabled; afterTextChanged turns it on once both trimmed fields hold text.
        mTvAuth.setEnabled(false);
        mAuthController = new AuthController(this);
        if (mIsAuth) {
            // The answer arrives through setUserInfo, which fills and locks the fields; this
            // request shows no progress dialog.
            mAuthController.getUserInfo();
        }
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtName = (EditText) findViewById(R.id.et_user_name);
        mEtId = (EditText) findViewById(R.id.et_user_identity);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        mEtName.addTextChangedListener(this);
        mEtId.addTextChangedListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtuser_acitivity_zhima_auth;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_auth) {
            // Drops a tap that comes too soon after the previous one, so a double tap does not
            // start the check chain twice.
            if (Tools.isFastDoubleClick()) {
                return;
            }
            // Both values are read again and trimmed on every tap, so they replace whatever
            // setUserInfo stored; these are the values later sent with the face photo.
            mName = mEtName.getText().toString().trim();
            mId = mEtId.getText().toString().trim();
            if (Tools.isEmpty(mName)) {
                Tools.showToast("请输入您的姓名");
            } else if (!RegExUtil.isIdentity(mId)) {
                Tools.showToast("请输入正确的身份证号码");
            } else {
                checkPermission();
            }
        }
    }

    /** Starts the face liveness check; its answer comes back in onActivityResult. */
    public void applyAuth() {
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, LIVE_DETECT_REQUEST);
    }

    /** With camera and storage granted: an account that is already ID-checked goes straight to the face check, others first pass the name and ID check. */
    private void checkPermission() {
        // If either permission is missing, both are requested together and the method returns;
        // onRequestPermissionsResult calls it again after a full grant, so the code below runs
        // only when both are held.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        if (mIsAuth) {
            applyAuth();
        } else {
            AuthBody authBody = new AuthBody();
            authBody.setName(mName);
            authBody.setIdCode(mId);
            // Channel "1" and the saved access token (an empty string if none was stored) go with
            // the name-and-ID request; on success the controller's callback calls applyAuth.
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
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied; otherwise every entry must be granted, e.g. camera granted but storage denied
        // gives false and a toast.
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

    public void setUserInfo(UserInfo.DataBean data) {
        // The profile values become mName and mId; setText also fires afterTextChanged, so the
        // button enables itself when both values are present.
        mName = data.getOriginalName();
        mId = data.getOriginalIdnum();
        mEtName.setText(mName);
        mEtId.setText(mId);
        mEtName.setEnabled(false);
        mEtId.setEnabled(false);
    }


    public void authSuccess(CommonInfo data) {
        Tools.showToast("认证成功");
        // RESULT_OK tells the screen that started this one that the check passed.
        setResult(RESULT_OK);
        finish();
    }

    public void authFail(ErrorMessage errorMessage) {
        Tools.showToast(errorMessage.getErrorDetail());
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after either field changes, including the setText calls in setUserInfo; e.g. a name
        // of only spaces with a full ID leaves the button off, because the name trims to empty.
        mTvAuth.setEnabled(!Tools.isEmpty(mEtName.getText().toString().trim())
                && !Tools.isEmpty(mEtId.getText().toString().trim()));
    }

    private InputFilter getInputFilter(int maxLength) {
        return new MaxLengthFilter(maxLength);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome (another request code, a cancel, no data, no result bundle, check_pass
        // false or no thumbnail) ends here with no request and no message.
        if (requestCode != LIVE_DETECT_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle result = data.getBundleExtra("result");
        if (result == null) {
            return;
        }
        byte[] thumbnail = result.getByteArray("pic_thumbnail");
        if (!result.getBoolean("check_pass") || thumbnail == null) {
            return;
        }
        SyAuthBody body = new SyAuthBody();
        body.setName(mName);
        body.setIdCode(mId);
        body.setType(1);
        // The thumbnail bytes are sent as single-line Base64 (NO_WRAP adds no line breaks),
        // together with the name and ID captured at tap time.
        body.setImage(Base64.encodeToString(thumbnail, Base64.NO_WRAP));
        body.setToken(SharedPreferencesUtil.getString("access_token", ""));
        body.setAuthChannelId(22);
        body.setAuthChannelCode("gonganYiSuoSeniAuth");
        mAuthController.syAuth(body);
    }

    /** Keeps a field's text at most max characters long. */
    private static class MaxLengthFilter implements InputFilter {

        /**
         * Upper bound on the field's total length, fixed when the filter is created.
         */
        final int max;

        MaxLengthFilter(int max) {
            this.max = max;
        }

        public CharSequence filter(CharSequence src, int spaceStart, int spaceEnd, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed: with max 18, a
            // 17-character dest and nothing selected (dstart == dend), keep is 1, so pasting "123"
            // yields "1"; a full 18-character field gives keep 0 and the edit is rejected with "".
            int keep = max - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            }
            if (keep >= spaceEnd - spaceStart) {
                // null tells the framework to accept the source text unchanged.
                return null;
            }
            return src.subSequence(spaceStart, spaceStart + keep);
        }
    }
}
