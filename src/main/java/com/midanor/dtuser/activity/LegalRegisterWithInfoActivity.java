/*
 * Collects a legal-entity account registration: login name, password, agent name, agent ID number,
 * agent phone and SMS captcha, plus a credit code read from the launching intent's extras. The
 * activity acts as the TextWatcher for all six inputs, so every edit rechecks that each field is
 * non-blank and the protocol box is ticked, and the next button is enabled only then. Captcha
 * requests and the final registration are handed to LegalRegisterController. updateCaptchaBtn is
 * public and is not called inside this class; it starts a 60-second countdown on the captcha
 * button, and onDestroy cancels that countdown.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.body.LegalRegisterBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalRegisterController;

/**
 * 法人账号注册界面
 */
public class LegalRegisterWithInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtLoginName;
    private EditText mEtPwd;
    private ImageView mIvShowPwd;
    private EditText mEtAgentName;
    private EditText mEtAgentIdCode;
    private EditText mEtAgentPhone;
    private EditText mEtCaptcha;
    private AppCompatButton mBtnGetCaptcha;
    private CheckBox mCbProtocol;
    private TextView mTvAgreement;
    private TextView mTvNext;

    private LegalRegisterController mLegalRegisterController;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Filled from the "creditCode" extra; stays null when the activity is started without extras,
     * and is sent unchanged in the registration body.
     */
    private String mCreditCode;//信用代码

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_register_with_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtLoginName = (EditText) findViewById(R.id.et_input_legal_user_name);
        mEtPwd = (EditText) findViewById(R.id.et_input_legal_pwd);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_password);
        mEtAgentName = (EditText) findViewById(R.id.et_input_legal_agent_name);
        mEtAgentIdCode = (EditText) findViewById(R.id.et_input_legal_agent_code);
        mEtAgentPhone = (EditText) findViewById(R.id.et_input_legal_agent_phone);
        mEtCaptcha = (EditText) findViewById(R.id.et_input_legal_captcha);
        mBtnGetCaptcha = (AppCompatButton) findViewById(R.id.btn_get_captcha);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_agree_protocol);
        mTvAgreement = (TextView) findViewById(R.id.tv_protocol_content);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("注册");
        // setFilters replaces the field's whole filter array, so this Tools filter is the only one
        // applied to password input.
        mEtPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mLegalRegisterController = new LegalRegisterController(this);
        // Must run before any tap reaches goToNext, otherwise mCreditCode would still be unset
        // when the body is built.
        getIntentData();
        initCountDownTimer();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mEtLoginName.addTextChangedListener(this);
        mEtPwd.addTextChangedListener(this);
        // The password field gets two watchers: this activity rechecks completeness, and
        // BasePwdTextWatcher also sees each change, in the order they were added.
        mEtPwd.addTextChangedListener(new BasePwdTextWatcher(mEtPwd));
        mEtAgentName.addTextChangedListener(this);
        mEtAgentIdCode.addTextChangedListener(this);
        mEtAgentPhone.addTextChangedListener(this);
        mEtCaptcha.addTextChangedListener(this);

        // Ticking the box changes no text, so afterTextChanged would not fire; this listener
        // repeats the same check so ticking or unticking updates the next button at once.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isInformationComplete()) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }
            }
        });
    }

    private void getIntentData() {
        // Without extras it returns early and leaves mCreditCode null.
        if (null == getIntent() || null == getIntent().getExtras()) return;
        mCreditCode = getIntent().getExtras().getString("creditCode");
    }

    /**
     * 初始化按钮时间类
     */
    private void initCountDownTimer() {
        // 60000 ms in total with a tick every 1000 ms, so the button counts through 60 ticks
        // before showing the finished text again.
        countDownTimerUtils = new CountDownTimerUtils(mBtnGetCaptcha, 60000L, 1000L);
        countDownTimerUtils.setFinishedTextColor("#ffffff");
        countDownTimerUtils.setFinishedText("发送验证码");
        countDownTimerUtils.setTickTextColor("#999999");
    }

    /**
     * 判断信息是否能够注册
     */
    private boolean isInformationComplete() {
        // Values are trimmed, so a field holding only spaces counts as empty and keeps the next
        // button disabled; only emptiness is tested here, and the format checks wait for goToNext.
        String phone = mEtLoginName.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        String agentName = mEtAgentName.getText().toString().trim();
        String agentIdCode = mEtAgentIdCode.getText().toString().trim();
        String agentPhone = mEtAgentPhone.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();

        return !Tools.isEmpty(phone) && !Tools.isEmpty(pwd) &&
                !Tools.isEmpty(agentName) && !Tools.isEmpty(agentIdCode)
                && !Tools.isEmpty(agentPhone) && !Tools.isEmpty(captcha);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.iv_show_password) {
            // The eye icon's selected state is the show-password flag: selected means the
            // visible-password variation, unselected means the masked one.
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            mEtPwd.setInputType(mIvShowPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //将光标移到最后
            mEtPwd.setSelection(mEtPwd.getText().length());
        } else if (v.getId() == R.id.btn_get_captcha) {
            getCaptcha();
        } else if (v.getId() == R.id.tv_protocol_content) {
            turnToNextActivity(UserAgreementActivity.class);
        } else if (v.getId() == R.id.tv_next) {
            goToNext();
        }
    }

    /**
     * 获取验证码，需要先验证手机号是否为空格式是否正确
     */
    private void getCaptcha() {
        // The captcha goes to the agent phone field, not the login name; empty input and numbers
        // RegExUtil rejects each get their own toast, and no request is made.
        String phone = mEtAgentPhone.getText().toString().trim();
        if (Tools.isEmpty(phone))
            Tools.showToast("请输入手机号码");
        else if (RegExUtil.isPhoneNumber(phone))
            mLegalRegisterController.getLegalRegisterCaptcha(phone);
        else
            Tools.showToast("请输入正确的手机号码");
    }

    /**
     * 刷新发送验证码按钮状态
     */
    public void updateCaptchaBtn() {
        // The null checks let this be called safely even before initView has created the timer or
        // findView has bound the button.
        Tools.showToast("验证码已发送");
        if (null != countDownTimerUtils)
            countDownTimerUtils.start();

        if (null != mBtnGetCaptcha)
            mBtnGetCaptcha.setTextColor(getResources().getColor(R.color.grey_999));
    }

    /**
     * 下一步
     */
    private void goToNext() {
        //获取账号、密码、经办人姓名、经办人身份证号、经办人手机号、验证码
        String loginName = mEtLoginName.getText().toString().trim();
        // The checks below run in order and stop at the first failure, so only one toast is shown
        // per tap, e.g. a bad user name hides any password error.
        String pwd = mEtPwd.getText().toString().trim();
        String agentName = mEtAgentName.getText().toString().trim();
        String agentIdCode = mEtAgentIdCode.getText().toString().trim();
        String agentPhone = mEtAgentPhone.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString().trim();

        //校验信息的格式
        if (!UserUtil.isFormatName(loginName)) {
            Tools.showToast("用户名长度为2~40个大小写字母或数字");
        } else if (!UserUtil.isFormatPwd(pwd)) {
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
        } else if (agentName.length() < 1 || agentName.length() > 80) {
            Tools.showToast("经办人姓名长度为1~80个字符");
        } else if (!RegExUtil.isIdentity(agentIdCode)) {
            Tools.showToast("请输入15位或18位的有效身份证号");
        } else if (!RegExUtil.isPhoneNumber(agentPhone)) {
            Tools.showToast("请输入正确的手机号");
        } else {
            //调用接口
            LegalRegisterBody body = new LegalRegisterBody();
            body.setAccount(loginName);
            body.setPasswd(pwd);
            body.setName(agentName);
            body.setCardNo(agentIdCode);
            body.setMobile(agentPhone);
            body.setCreditCode(mCreditCode);
            body.setCaptcha(captcha);
            mLegalRegisterController.legalRegister(body);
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
        // Runs after an edit to any of the six watched fields; both completeness and the ticked
        // box are needed to enable the next button.
        if (isInformationComplete() && mCbProtocol.isChecked()) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking on the button after the screen is
        // destroyed.
        if (null != countDownTimerUtils)
            countDownTimerUtils.cancel();
    }
}
