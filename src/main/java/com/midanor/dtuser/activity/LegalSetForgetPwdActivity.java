/*
 * Lets a legal-entity user set a new password after a forgotten-password flow, using the account
 * and mobile passed as the intent extras "account" and "mobile". Each of the two password fields
 * has its own show/hide toggle, space filter and BasePwdTextWatcher. This activity also watches
 * both fields and enables the complete button once both are non-blank. A tap on it runs
 * setForgetPwdOfLegal, which checks that the entries match and pass UserUtil's format before
 * passing a LegalForgetPwdBody to LegalForgetPwdController.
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

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.utils.UserUtil;
import com.midanor.dtdataengine.body.LegalForgetPwdBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalForgetPwdController;

/**
 * 法人忘记密码设置新密码界面
 */
public class LegalSetForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtPwd;
    private ImageView mIvShowPwd;
    private EditText mEtPwdAgain;
    private ImageView mIvShowPwdAgain;
    private TextView mTvComplete;

    private LegalForgetPwdController mLegalForgetPwdController;
    /**
     * mAccount and mMobile stay null if the activity is opened without extras, and are then sent
     * as null in the body.
     */
    private String mAccount;//账号
    private String mMobile;//手机号

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_forget_set_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtPwd = (EditText) findViewById(R.id.et_input_legal_forget_pwd);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_password);
        mEtPwdAgain = (EditText) findViewById(R.id.et_input_legal_forget_pwd_again);
        mIvShowPwdAgain = (ImageView) findViewById(R.id.iv_show_password_again);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("设置密码");
        mEtPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        // Both fields get the same single filter, since setFilters replaces any filters set in the
        // layout.
        mEtPwdAgain.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        getIntentData();
        mLegalForgetPwdController = new LegalForgetPwdController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mIvShowPwdAgain.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        // Each field ends up with two watchers: this activity for the button state, and its own
        // BasePwdTextWatcher.
        mEtPwd.addTextChangedListener(this);
        mEtPwdAgain.addTextChangedListener(this);
        mEtPwd.addTextChangedListener(new BasePwdTextWatcher(mEtPwd));
        mEtPwdAgain.addTextChangedListener(new BasePwdTextWatcher(mEtPwdAgain));
    }

    private void getIntentData() {
        if (null == getIntent() || null == getIntent().getExtras()) return;
        Bundle bundle = getIntent().getExtras();
        mAccount = bundle.getString("account");
        mMobile = bundle.getString("mobile");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.iv_show_password) {
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            mEtPwd.setInputType(mIvShowPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //将光标移到最后
            mEtPwd.setSelection(mEtPwd.getText().length());
        } else if (v.getId() == R.id.iv_show_password_again) {
            // The second toggle has its own selected state, so each field can be shown or masked
            // on its own.
            mIvShowPwdAgain.setSelected(!mIvShowPwdAgain.isSelected());
            mEtPwdAgain.setInputType(mIvShowPwdAgain.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //将光标移到最后
            mEtPwdAgain.setSelection(mEtPwdAgain.getText().length());
        }else if(v.getId() == R.id.tv_complete){
            setForgetPwdOfLegal();
        }
    }

    /**
     * 设置法人忘记密码
     */
    private void setForgetPwdOfLegal(){
        String pwd = mEtPwd.getText().toString().trim();
        String pwdAgain = mEtPwdAgain.getText().toString().trim();
        // Matching is checked first, so "abc12345" against "abc1234" reports a mismatch before any
        // format error.
        if(!pwd.equals(pwdAgain)){
            Tools.showToast("两次密码输入不一致");
        }else if(!UserUtil.isFormatPwd(pwd) || !UserUtil.isFormatPwd(pwdAgain)) { //判断密码的格式是否正确
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
        }else {
            // Only the password comes from user input; account and mobile come from the intent
            // extras.
            LegalForgetPwdBody body = new LegalForgetPwdBody();
            body.setMobile(mMobile);
            body.setAccount(mAccount);
            body.setPasswd(pwd);
            mLegalForgetPwdController.setForgetPwdOfLegal(body);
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
        // Enabling needs both trimmed fields to be non-blank; matching and format are only checked
        // when the button is tapped.
        String pwd = mEtPwd.getText().toString().trim();
        String pwdAgain = mEtPwdAgain.getText().toString().trim();
        if(!Tools.isEmpty(pwd) && !Tools.isEmpty(pwdAgain)){
            mTvComplete.setEnabled(true);
        }else{
            mTvComplete.setEnabled(false);
        }
    }
}
