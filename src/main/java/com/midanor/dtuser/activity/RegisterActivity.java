/*
 * Runs the first sign-up step: a phone number plus an SMS code, with the user agreement accepted.
 * Typing in either field or toggling the checkbox re-checks whether the Next button may be
 * enabled. The code button sends a valid number to RegisterController, and updateUI starts the
 * button's countdown. Next passes the number and code to the controller for checking. The timer is
 * cancelled in onDestroy.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.RegisterController;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static String TAG = "Register";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtPhone;
    private EditText mEtVerification;
    private ImageView mIvClearPhone;
    private AppCompatButton mBtnVerification;
    private CheckBox mCbProtocol;
    private TextView mTvAgreement;
    private TextView mTvNext;
    private CountDownTimerUtils countDownTimerUtils;
    private RegisterController mRegisterController;
    private TextView mTvPrivacyAgreement;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_register;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mEtPhone = (EditText) findViewById(R.id.et_input_phone_number);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_et);
        mEtVerification = (EditText) findViewById(R.id.et_input_verification);
        mBtnVerification = (AppCompatButton) findViewById(R.id.btn_get_verification);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_agree_protocol);
        mTvAgreement = (TextView) findViewById(R.id.tv_protocol_content);
        mTvPrivacyAgreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Bound to the code button with 60000 and 1000. It is only started by updateUI, not when
        // the code is requested here.
        countDownTimerUtils = new CountDownTimerUtils(mBtnVerification, 60000, 1000);
        mRegisterController = new RegisterController(this);
        mTvTitle.setText("手机验证");
        // Starts disabled; only afterTextChanged or the checkbox listener turn it on.
        mTvNext.setEnabled(false);
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mBtnVerification.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvPrivacyAgreement.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // The same watcher is attached to both fields, so afterTextChanged re-reads both rather
        // than relying on which field changed.
        mEtPhone.addTextChangedListener(this);
        mEtVerification.addTextChangedListener(this);
        // Needed alongside afterTextChanged because ticking the box fires no text event. Next is
        // enabled only when the box is ticked and both trimmed fields are non-empty.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !Tools.isEmpty(mEtPhone.getText().toString().trim())
                        && !Tools.isEmpty(mEtVerification.getText().toString().trim())) {
                    mTvNext.setEnabled(true);
                }else {
                    mTvNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here do nothing.
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.tv_protocol_content) {
            turnToNextActivity(UserAgreementActivity.class);
        } else if(i == R.id.tv_privacy_agreement){
            Uri uri = Uri.parse("https://portal.example:8081/h5/statement/index.html");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            // Checked before starting because startActivity throws ActivityNotFoundException when
            // no installed app can handle the VIEW intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if (i == R.id.btn_get_verification) {
            getCaptcha();
        } else if (i == R.id.tv_next) {
            turnNext();
        }else if(i == R.id.iv_clear_et){
            mEtPhone.getText().clear();
        }
    }

    /**
     * Three outcomes: an empty trimmed number gets a prompt toast, a number passing
     * RegExUtil.isPhoneNumber is sent to the controller, and anything else gets a format toast.
     */
    private void getCaptcha(){
        if(Tools.isEmpty(mEtPhone.getText().toString().trim())){
            Tools.showToast("请输入手机号码");
        }else if (RegExUtil.isPhoneNumber(mEtPhone.getText().toString().trim())){
            mRegisterController.getVerificationCode(mEtPhone.getText().toString().trim());
        }else {
            Tools.showToast("请输入正确的手机号码");
        }
    }

    /**
     * Re-validates at click time rather than trusting the enabled state. The number must pass
     * isPhoneNumber and the code must be non-empty before both trimmed values go to the
     * controller.
     */
    private void turnNext(){
        if (RegExUtil.isPhoneNumber(mEtPhone.getText().toString().trim())){
            if(!Tools.isEmpty(mEtVerification.getText().toString().trim())){
                mRegisterController.verifyVerificationCode(mEtPhone.getText().toString().trim(),mEtVerification.getText().toString().trim());
            }else {
                Tools.showToast("请输入正确的手机号码");
            }
        }else {
            Tools.showToast("请输入正确的手机号码");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = mEtPhone.getText().toString().trim();
        String verification = mEtVerification.getText().toString().trim();
        // The clear icon appears only while the trimmed phone text is non-empty. For example, a
        // field of only spaces keeps it hidden.
        if(Tools.isEmpty(phone)){
            mIvClearPhone.setVisibility(View.GONE);
        }else {
            mIvClearPhone.setVisibility(View.VISIBLE);
        }
        if( !Tools.isEmpty(phone) && !Tools.isEmpty(verification) && mCbProtocol.isChecked()){
            mTvNext.setEnabled(true);
        }else {
            mTvNext.setEnabled(false);
        }
    }

    /**
     * Nothing in this activity calls this, so the countdown runs only when other code calls it.
     */
    public void updateUI(){
        if(countDownTimerUtils != null){
            countDownTimerUtils.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the timer stops ticking against the button after the activity is gone.
        if(countDownTimerUtils != null){
            countDownTimerUtils.cancel();
        }

    }
}
