/*
 * Collects account details for the second sign-up step: user name, password, real name, ID number
 * and email. The phone and captcha arrive as intent extras. Every field change re-checks that all
 * five fields are non-empty to enable Next. Next validates the formats in a fixed order, stopping
 * at the first failure with a toast. It then fills a RegisterWithInfoBody with the form values,
 * the extras, the device ids and fixed constants, and hands it to SetRegistrationPwdController.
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
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.SetRegistrationPwdController;

public class RegisterWithInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputName;
    private EditText mEtInputPwd;
    private EditText mEtInputEmail;
    private EditText mEtInputRealName;
    private EditText mEtInputIdNo;
    private ImageView mIvShowPwd;
    private TextView mTvNext;
    /**
     * From the "mobile" extra; it stays null if the intent has no extras.
     */
    private String mPhone;
    private String mCaptcha;
    private SetRegistrationPwdController mSetRegistrationPwdController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_register_with_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputName = (EditText) findViewById(R.id.et_input_user_name);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_password);
        mEtInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        mEtInputRealName = (EditText) findViewById(R.id.et_input_real_name);
        mEtInputIdNo = (EditText) findViewById(R.id.et_input_id_no);
        mEtInputEmail = (EditText) findViewById(R.id.et_input_email);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("基本信息");
        // Replaces any filters on the field with the one filter from Tools.
        mEtInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        getIntentData();
        mSetRegistrationPwdController = new SetRegistrationPwdController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputPwd.addTextChangedListener(this);
        // The password field has two watchers: this activity, which checks whether Next may be
        // enabled, and BasePwdTextWatcher.
        mEtInputPwd.addTextChangedListener(new BasePwdTextWatcher(mEtInputPwd));
        mEtInputRealName.addTextChangedListener(this);
        mEtInputIdNo.addTextChangedListener(this);
        mEtInputEmail.addTextChangedListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        mPhone = bundle.getString("mobile");
        mCaptcha = bundle.getString("captcha");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.iv_show_password) {
            // The selected state doubles as the show-password flag. Selected shows plain text;
            // unselected masks it again.
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            mEtInputPwd.setInputType(mIvShowPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // setInputType can move the cursor, so it is put back at the end of the text.
            mEtInputPwd.setSelection(mEtInputPwd.getText().length());
        } else if (i == R.id.tv_next) {
            register();
        }
    }

    /**
     * Checks run in order: name, password, ID number, then email. The first failure shows its
     * toast and returns, so at most one message appears. The real name is only required to be
     * non-empty, through the button's enabled state.
     */
    private void register() {
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        String name = mEtInputName.getText().toString().trim();
        String pwd = mEtInputPwd.getText().toString().trim();
        String realName = mEtInputRealName.getText().toString().trim();
        String idNo = mEtInputIdNo.getText().toString().trim();
        String email = mEtInputEmail.getText().toString().trim();

        if(!isFormatName(name)){
            Tools.showToast("用户名长度为2-40个大小写字母或数字，不包含特殊字符");
            return;
        }
        if (!isFormatPwd(pwd)) {
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
            return;
        }
        if (!RegExUtil.isIdentity(idNo)) {
            Tools.showToast("请输入正确的身份证号码");
            return;
        }

        if (!RegExUtil.isEmail(email)) {
            Tools.showToast("请输入正确的邮箱信息");
            return;
        }
        RegisterWithInfoBody registerWithInfoBody = new RegisterWithInfoBody();
        registerWithInfoBody.setAccount(name);
        registerWithInfoBody.setAliDeviceId(App.sDeviceId);
        registerWithInfoBody.setCaptcha(mCaptcha);
        registerWithInfoBody.setCardNo(idNo);
        registerWithInfoBody.setEmail(email);
        registerWithInfoBody.setName(realName);
        registerWithInfoBody.setPasswd(pwd);
        // The form has a single password field, so the same value fills the confirmation.
        registerWithInfoBody.setPasswdConfirm(pwd);
        registerWithInfoBody.setMobile(mPhone);
        // These fixed values are sent the same way for every registration from this screen.
        registerWithInfoBody.setRegisterSource(2);
        registerWithInfoBody.setVersion("1");
        registerWithInfoBody.setType(1);
        registerWithInfoBody.setRegisterWay(0);
        registerWithInfoBody.setPhoneDeviceId(deviceUuidUtil.getUuid());
        mSetRegistrationPwdController.registerWithInfo(registerWithInfoBody);
    }

    private boolean isFormatPwd(String str) {
        // Allows 8 to 40 ASCII letters or digits, and the lookaheads reject all-digit and
        // all-letter strings. For example, "abc12345" passes, while "12345678" and "abcdefgh"
        // fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$";
        return str.matches(regex);
    }

    private boolean isFormatName(String str){
        // The first character may be a CJK ideograph, a letter or a digit, followed by 1 to 39
        // letters or digits, so the length is 2 to 40. For example, "ab" passes, while "a" and
        // "a_b" fail.
        String regex="^[\\u4E00-\\u9FA5A-Za-z0-9][a-zA-Z0-9]{1,39}$";
        return str.matches(regex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = mEtInputName.getText().toString().trim();
        String pwd = mEtInputPwd.getText().toString().trim();
        String realName = mEtInputRealName.getText().toString().trim();
        String idNo = mEtInputIdNo.getText().toString().trim();
        String email = mEtInputEmail.getText().toString().trim();

        // All five trimmed fields must be non-empty; the formats are checked later in register.
        if (!Tools.isEmpty(name) && !Tools.isEmpty(pwd) && !Tools.isEmpty(realName) && !Tools.isEmpty(idNo)
                && !Tools.isEmpty(email)) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

}
