/*
 * Account-and-password login screen. The login button is enabled only while both fields hold
 * non-blank text, checked after every edit to either field. Tapping it packs the trimmed
 * credentials and two device identifiers into a LegalLoginBody and hands it to
 * ProvinceLoginController. The eye icon switches the password between hidden and visible.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ProvinceLoginController;

public class ProvinceLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private EditText mEtUserAccount;
    private EditText mEtUserPassword;
    private ImageView mIvShowPassword;
    private TextView mTvLogin;
    private TextView mTvTitle;

    private ProvinceLoginController mProvinceLoginController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_province_login;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtUserAccount = (EditText) findViewById(R.id.et_user_account);
        mEtUserPassword = (EditText) findViewById(R.id.et_user_password);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("登录");
        // Password input passes through the space filter from Tools; initListener also attaches a
        // BasePwdTextWatcher to it.
        mEtUserPassword.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mProvinceLoginController = new ProvinceLoginController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        // Both fields report to this activity's afterTextChanged, which drives the login button
        // state.
        mEtUserAccount.addTextChangedListener(this);
        mEtUserPassword.addTextChangedListener(this);
        mEtUserPassword.addTextChangedListener(new BasePwdTextWatcher(mEtUserPassword));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_show_password) {
            // The icon's selected state is the visibility flag. setInputType can move the cursor,
            // so the selection is set back to the end of the text afterwards.
            mIvShowPassword.setSelected(!mIvShowPassword.isSelected());
            int inputNum = mIvShowPassword.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            mEtUserPassword.setInputType(inputNum);
            mEtUserPassword.setSelection(mEtUserPassword.getText().length());
        } else if (id == R.id.tv_login) {
            provinceLogin();
        }
    }

    private void provinceLogin() {
        String account = mEtUserAccount.getText().toString().trim();
        String password = mEtUserPassword.getText().toString().trim();
        // Sends the UUID from DeviceUuidUtil and App.sDeviceId together with the credentials. No
        // check is made here beyond the button state.
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);

        LegalLoginBody param = new LegalLoginBody();
        param.setLoginname(account);
        param.setPassword(password);
        param.setPhoneDeviceId(deviceUuidUtil.getUuid());
        param.setAliDeviceId(App.sDeviceId);
        mProvinceLoginController.provinceLogin(param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty, so the button stays disabled until both fields
        // have real text.
        if (!Tools.isEmpty(mEtUserAccount.getText().toString().trim()) && !Tools.isEmpty(mEtUserPassword.getText().toString().trim())) {
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }
    }
}
