/*
 * Runs the first step of a legal user's password reset: the user enters a login name and agent
 * phone, asks for a verification code, then submits the code. Requests go through a controller
 * built with this activity, which calls back into the public methods. updateCaptchaBtn starts a
 * 60-second countdown on the code button once the code is sent. turnToSetForgetPwdActivity opens
 * the next screen with the account and phone. One TextWatcher on all three inputs enables Next
 * only while none of them is blank. The countdown timer is shared state that onDestroy cancels.
 */
package com.midanor.dtuser.activity;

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
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.LegalForgetPwdBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalForgetPwdController;

public class LegalForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtLoginName;
    private EditText mEtAgentPhone;
    private EditText mEtCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private TextView mTvNext;
    private LegalForgetPwdController mLegalForgetPwdController;
    /**
     * Created in initView and bound to the get-code button, so findView must run before initView.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_forget_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mEtLoginName = findViewById(R.id.et_input_login_name);
        mEtAgentPhone = findViewById(R.id.et_input_agent_phone);
        mEtCaptcha = findViewById(R.id.et_input_captcha);
        mBtnGetCaptcha = findViewById(R.id.btn_get_captcha);
        mTvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("帐号确认");
        mLegalForgetPwdController = new LegalForgetPwdController(this);
        initCountdownTimer();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        // This activity is the single watcher for all three fields, so afterTextChanged cannot
        // tell which field changed and rereads every one.
        mEtLoginName.addTextChangedListener(this);
        mEtCaptcha.addTextChangedListener(this);
        mEtAgentPhone.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_get_captcha) {
            getForgetCaptcha();
        } else if (id == R.id.tv_next) {
            checkForgetCaptcha();
        }
    }

    private void initCountdownTimer() {
        // 60000 ms total with 1000 ms steps gives 60 one-second ticks before the button shows its
        // finished text again.
        mCountDownTimerUtils = new CountDownTimerUtils(mBtnGetCaptcha, 60000, 1000);
        mCountDownTimerUtils.setFinishedTextColor("#ffffff");
        mCountDownTimerUtils.setFinishedText("发送验证码");
        mCountDownTimerUtils.setTickText("秒后重新获取");
        mCountDownTimerUtils.setTickTextColor("#999999");
    }

    private void getForgetCaptcha() {
        String userName = mEtLoginName.getText().toString().trim();
        String agentPhone = mEtAgentPhone.getText().toString().trim();

        // The checks run in order: empty name, then empty phone, then phone format. The first
        // failure shows a toast and returns, so no request is sent.
        if (Tools.isEmpty(userName)) {
            Tools.showToast("请输入用户名");
            return;
        }

        if (Tools.isEmpty(agentPhone)) {
            Tools.showToast("请输入经办人手机号码");
            return;
        }

        if (!RegExUtil.isPhoneNumber(agentPhone)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }

        // The code request carries the account and mobile, but no captcha.
        LegalForgetPwdBody legalForgetPwdBody = new LegalForgetPwdBody();
        legalForgetPwdBody.setAccount(userName);
        legalForgetPwdBody.setMobile(agentPhone);
        mLegalForgetPwdController.getForgetCaptchaOfLegal(legalForgetPwdBody);
    }

    /**
     * Public so it can be called once the code is sent. Each member is null-checked before use.
     */
    public void updateCaptchaBtn() {
        Tools.showToast("验证码已发送");
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.start();
        }
        if (mBtnGetCaptcha != null) {
            mBtnGetCaptcha.setTextColor(getResources().getColor(R.color.grey_999));
        }
    }

    private void checkForgetCaptcha() {
        // Only the phone format is checked here. Blank fields are kept out by afterTextChanged,
        // which enables Next only while all three are non-empty.
        if (!RegExUtil.isPhoneNumber(mEtAgentPhone.getText().toString().trim())) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        String agentPhone = mEtAgentPhone.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();

        // The check request carries the mobile and captcha but not the account.
        LegalForgetPwdBody legalForgetPwdBody = new LegalForgetPwdBody();
        legalForgetPwdBody.setMobile(agentPhone);
        legalForgetPwdBody.setCaptcha(captcha);

        mLegalForgetPwdController.checkForgetCaptchaOfLegal(legalForgetPwdBody);
    }

    /**
     * Reads the fields again at call time, so the values passed on are whatever the inputs hold
     * then, under the keys "account" and "mobile".
     */
    public void turnToSetForgetPwdActivity() {
        String userName = mEtLoginName.getText().toString().trim();
        String agentPhone = mEtAgentPhone.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("account", userName);
        bundle.putString("mobile", agentPhone);
        turnToNextActivity(LegalSetForgetPwdActivity.class, bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String userName = mEtLoginName.getText().toString().trim();
        String agentPhone = mEtAgentPhone.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();

        // Example: name "a", phone filled, captcha "" gives a true inner OR, so saveEnable is
        // false and Next is disabled.
        boolean saveEnable =
                !(Tools.isEmpty(userName) || Tools.isEmpty(agentPhone) || Tools.isEmpty(captcha));

        if (saveEnable) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking on the button after the activity is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
