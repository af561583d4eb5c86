/*
 * Changes the bound phone number. The old number comes from the "oldPhone" intent extra. The user
 * types a new number and a captcha, and ChangePhoneController does the network work. Getting a
 * captcha first checks the number format. updateCaptchaButton then shows a toast and starts a
 * 60-second countdown on the button. Complete builds a BindPhoneNumber request with the stored
 * access token. afterTextChanged keeps the clear icons and the Complete button in step with both
 * fields, and onDestroy cancels the countdown.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePhoneController;

public class SetNewPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputPhone;
    private ImageView mIvClearPhone;
    private LinearLayout mLlGetCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private EditText mEtInputCaptcha;
    private ImageView mIvClearCaptcha;
    private TextView mTvComplete;
    private ChangePhoneController mChangePhoneController;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Null when the intent has no "oldPhone" extra; it is sent as-is in the bind request.
     */
    private String mOldPhone;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_set_new_phone_activity;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mLlGetCaptcha = (LinearLayout) findViewById(R.id.ll_get_captcha);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_get_captcha);
        mEtInputCaptcha = (EditText) findViewById(R.id.et_input_captcha);
        mIvClearCaptcha = (ImageView) findViewById(R.id.iv_clear_captcha);

        mTvComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("修改手机号码");
        getIntentData();
        mChangePhoneController = new ChangePhoneController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mIvClearCaptcha.setOnClickListener(this);
        mLlGetCaptcha.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mEtInputPhone.addTextChangedListener(this);
        mEtInputCaptcha.addTextChangedListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mOldPhone = getIntent().getStringExtra("oldPhone");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_get_captcha || (id == R.id.ll_get_captcha && mBtnGetCaptcha.isEnabled())) {
            getCaptcha();
        } else if (id == R.id.tv_complete) {
            completeChangePhone();
        } else if (id == R.id.iv_clear_phone) {
            mEtInputPhone.getText().clear();
        } else if (id == R.id.iv_clear_captcha) {
            mEtInputCaptcha.getText().clear();
        }
    }

    private void getCaptcha() {
        String phone = mEtInputPhone.getText().toString().trim();
        // An empty entry and a badly formatted one get different toasts; only a valid number
        // reaches the controller.
        if (!Tools.isEmpty(phone)) {
            boolean isPhone = RegExUtil.isPhoneNumber(phone);
            if (isPhone) {
                mChangePhoneController.getCaptcha(phone);
            } else {
                Tools.showToast("请输入正确的手机号");
            }
        } else {
            Tools.showToast("请输入手机号");
        }
    }

    /**
     * Shows the sent toast and, when the button view exists, starts a new countdown on it.
     */
    public void updateCaptchaButton() {
        Tools.showToast("验证码已发送");
        if (null != mBtnGetCaptcha) {
            // 60000 ms in 1000 ms steps gives a 60-second countdown with one tick per second.
            mCountDownTimerUtils = new CountDownTimerUtils(mBtnGetCaptcha, 60000, 1000);
            mCountDownTimerUtils.setFinishedTextColor("#1e91fc");
            mCountDownTimerUtils.setFinishedText("发送验证码");
            mCountDownTimerUtils.setTickTextColor("#999999");
            mCountDownTimerUtils.start();
            // The button text turns grey at once, without waiting for the first tick.
            mBtnGetCaptcha.setTextColor(getResources().getColor(R.color.grey_999));
        }
    }

    private void completeChangePhone() {
        String phone = mEtInputPhone.getText().toString().trim();
        String captcha = mEtInputCaptcha.getText().toString().trim();
        // The check runs on trimmed values, so whitespace-only input also counts as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha)) {
            Tools.showToast("您输入的内容不能为空");
            return;
        }
        // The number format is checked again at submit; the captcha only has to be non-empty.
        if (RegExUtil.isPhoneNumber(phone)) {
            BindPhoneNumber bindPhoneNumber = new BindPhoneNumber();
            bindPhoneNumber.setOldMobile(mOldPhone);
            bindPhoneNumber.setNewMobile(phone);
            bindPhoneNumber.setCaptcha(captcha);
            // The token comes from shared preferences and defaults to an empty string when none is
            // stored.
            bindPhoneNumber.setToken(SharedPreferencesUtil.getString("access_token", ""));
            // Type and version are the same fixed strings on every request from this screen.
            bindPhoneNumber.setType("1");
            bindPhoneNumber.setVersion("1");
            mChangePhoneController.changeNewMobile(bindPhoneNumber);
        } else {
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
        // Both fields are read whichever one changed. Each clear icon shows only while its own
        // trimmed field has text.
        String phone = mEtInputPhone.getText().toString().trim();
        String captcha = mEtInputCaptcha.getText().toString().trim();
        if (!Tools.isEmpty(captcha)) {
            mIvClearCaptcha.setVisibility(View.VISIBLE);
        } else {
            mIvClearCaptcha.setVisibility(View.GONE);
        }
        if (!Tools.isEmpty(phone)) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        // Complete is enabled only while both trimmed fields are non-empty.
        if (!Tools.isEmpty(captcha) && !Tools.isEmpty(phone)) {
            mTvComplete.setEnabled(true);
        } else {
            mTvComplete.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the button of a destroyed screen.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
