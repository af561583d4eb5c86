/*
 * Runs the phone verification step of password recovery. The user requests a captcha for a phone
 * number, enters it, and taps Next. ForgotPwdController first sends the captcha request and then
 * verifies the number and captcha pair. turnToSetForgetPwdActivity forwards the verified pair to
 * SetForgetPwdActivity. A single TextWatcher on both fields keeps the clear icon and the Next
 * button in step with the inputs.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ForgotPwdController;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvTitle;
    private EditText mEtInputPhoneNumber;
    private EditText mEtInputVerification;
    private ImageView mIvClearPhone;
    private AppCompatButton mBtnGetVerification;
    private TextView mTvNext;

    private ForgotPwdController mForgotPwdController;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_forget_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvBack = findViewById(R.id.tv_rightOfLeft);
        mTvTitle = findViewById(R.id.tv_title);
        mEtInputPhoneNumber = findViewById(R.id.et_input_phone_number);
        mEtInputVerification = findViewById(R.id.et_input_verification);
        mIvClearPhone = findViewById(R.id.iv_clear_et);
        mBtnGetVerification = findViewById(R.id.btn_get_verification);
        mTvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvBack.setVisibility(View.GONE);
        mTvTitle.setText("手机验证");
        mForgotPwdController = new ForgotPwdController(this);
    }

    @Override
    protected void initListener() {
        mBtnGetVerification.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // The activity is the watcher for both fields, so afterTextChanged cannot tell which field
        // changed and re-reads both.
        mEtInputPhoneNumber.addTextChangedListener(this);
        mEtInputVerification.addTextChangedListener(this);
        mIvClearPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_get_verification) {
            getCaptcha();
        } else if (id == R.id.tv_protocol_content) {
            turnToNextActivity(UserAgreementActivity.class);
        } else if (id == R.id.tv_next) {
            goToNext();
        } else if (id == R.id.iv_clear_et) {
            mEtInputPhoneNumber.getText().clear();
        }
    }

    /**
     * 进入下一步
     */
    private void goToNext() {
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        String captcha = mEtInputVerification.getText().toString().trim();
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码");
            return;
        }
        AuthForgotPwdCaptcha authForgotPwdCaptcha = new AuthForgotPwdCaptcha();
        authForgotPwdCaptcha.setMobile(phone);
        authForgotPwdCaptcha.setCaptcha(captcha);
        authForgotPwdCaptcha.setType(1);
        mForgotPwdController.verifyOfFirstStepForget(authForgotPwdCaptcha);
    }

    /**
     * Puts the mobile under "account" and the captcha under "captcha", so the next screen receives
     * both values from this step. This activity is not finished here.
     */
    public void turnToSetForgetPwdActivity(AuthForgotPwdCaptcha authForgotPwdCaptcha) {
        Intent intent = new Intent(this, SetForgetPwdActivity.class);
        intent.putExtra("account", authForgotPwdCaptcha.getMobile());
        intent.putExtra("captcha", authForgotPwdCaptcha.getCaptcha());
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号码");
        } else {
            if (RegExUtil.isPhoneNumber(phone)) {
                ForgotVerificationCode verificationCode = new ForgotVerificationCode(phone, 1);
                // The button is handed to the controller along with the request, so its state
                // after the request is managed there.
                mForgotPwdController.getForgotCaptcha(verificationCode, mBtnGetVerification);
            } else {
                Tools.showToast("请输入正确的手机号码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clear icon visibility depends only on the phone field. Next needs both fields non-blank,
        // so phone "13800000000" with a blank captcha leaves Next disabled.
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        String captcha = mEtInputVerification.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            mIvClearPhone.setVisibility(View.GONE);
        } else {
            mIvClearPhone.setVisibility(View.VISIBLE);
        }
        if (Tools.isEmpty(phone) || Tools.isEmpty(captcha)) {
            mTvNext.setEnabled(false);
        } else {
            mTvNext.setEnabled(true);
        }
    }
}
