/*
 * Verifies a phone number during a third-party login by having the user request a captcha for the
 * number and then send number and captcha to bind the account. The openId and channel extras from
 * the launching Intent are read once in initView and passed unchanged with the bind request.
 * Network work goes through ThirdLoginVerifyController, while updateCaptchaBtn starts the button
 * countdown once a send is reported. Edits to either field re-evaluate whether Next is enabled,
 * and onDestroy cancels the countdown.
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

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ThirdLoginVerifyController;

public class ThirdLoginVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtPhone;
    private EditText mEtCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private TextView mTvNext;

    private ThirdLoginVerifyController mThirdLoginVerifyController;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Both stay null when the Intent carries no extras, and toNext still sends them as they are.
     */
    private String openId;
    private String channel;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_third_login_verify;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtPhone = (EditText) findViewById(R.id.et_wx_input_phone);
        mEtCaptcha = (EditText) findViewById(R.id.et_wx_input_captcha);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_get_captcha);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Uses mTvTitle, so findView must already have filled the view fields.
        mTvTitle.setText("手机号验证");
        mThirdLoginVerifyController = new ThirdLoginVerifyController(this);
        getIntentData();
        initCountTimer();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mEtPhone.addTextChangedListener(this);
        mEtCaptcha.addTextChangedListener(this);
    }

    private void getIntentData() {
        // Returning early is what leaves openId and channel null instead of throwing.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        openId = bundle.getString("openId");
        channel = bundle.getString("channel");
    }

    private void initCountTimer() {
        // A 60000 ms countdown ticking every 1000 ms gives 60 ticks on the captcha button, after
        // which it shows the finished text and colour.
        mCountDownTimerUtils = new CountDownTimerUtils(mBtnGetCaptcha, 60000, 1000);
        mCountDownTimerUtils.setFinishedText("发送验证码");
        mCountDownTimerUtils.setFinishedTextColor("#ffffff");
        mCountDownTimerUtils.setTickTextColor("#999999");
    }

    private void getCaptcha() {
        String phoneNumber = mEtPhone.getText().toString().trim();

        // The empty check comes first so a blank field gets the "enter a number" toast rather than
        // the format toast.
        if (Tools.isEmpty(phoneNumber)) {
            Tools.showToast("请输入手机号码");
            return;
        }

        if (!RegExUtil.isPhoneNumber(phoneNumber)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        // Only a non-empty number that passes RegExUtil.isPhoneNumber reaches the controller, so
        // no request is made for bad input.
        mThirdLoginVerifyController.getAliVerifyCaptcha(phoneNumber);
    }

    /**
     * Public so the send result can restart the countdown and grey the button, and the null checks
     * skip either step if the timer or button does not exist.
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

    private void toNext() {
        String phoneNumber = mEtPhone.getText().toString().trim();
        // Both values are trimmed, so an input of "  " counts as empty.
        String captcha = mEtCaptcha.getText().toString().trim();

        if (Tools.isEmpty(phoneNumber)) {
            Tools.showToast("请输入手机号码");
            return;
        }

        if (!RegExUtil.isPhoneNumber(phoneNumber)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }

        // The captcha is only checked for being non-empty and its format is left to the server.
        if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码");
            return;
        }

        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);

        AliBindLogin aliBindLogin = new AliBindLogin();
        aliBindLogin.setMobile(phoneNumber);
        aliBindLogin.setCaptcha(captcha);
        // Sends two device identifiers: the static App.sDeviceId and a UUID from DeviceUuidUtil,
        // built fresh on each submit.
        aliBindLogin.setAliDeviceId(App.sDeviceId);
        aliBindLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
        aliBindLogin.setOpenId(openId);

        mThirdLoginVerifyController.aliBindLogin(aliBindLogin, channel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_get_captcha) {
            getCaptcha();
        } else if (id == R.id.tv_next) {
            toNext();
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
        String phoneNumber = mEtPhone.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();
        // Next is enabled only when both trimmed fields are non-empty. For example, "138..." with
        // an empty captcha disables it. Its state before the first edit comes from the layout.
        if (Tools.isEmpty(phoneNumber) || Tools.isEmpty(captcha)) {
            mTvNext.setEnabled(false);
        } else {
            mTvNext.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button of a destroyed screen.
        if (null != mCountDownTimerUtils) {
            mCountDownTimerUtils.cancel();
        }
    }
}
