/*
 * Final step of the forgot-password flow: the screen takes the account and captcha from its
 * launching intent, collects a new password twice, and submits them as a ResetPwd request through
 * ForgotPwdController. Edits in either field rerun afterTextChanged, which enables Complete only
 * while both trimmed fields are non-empty. Tapping Complete checks each password against the
 * allowed format, then checks that the two match, and stops with a toast at the first failure.
 * findView must run before initView and initListener, because both use the view fields it assigns.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ForgotPwdController;

/**
 * 忘记密码设置页面
 */
public class SetForgetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvTitle;
    private EditText mEtConfirmPwd;
    private ImageView mIvConfirmPwd;
    private EditText mEtInputPwd;
    private ImageView mIvShowPwd;
    private TextView mTvComplete;
    /**
     * captcha and account are filled from the intent extras in getIntentData and copied unchanged
     * into the ResetPwd request; either stays null when its extra is missing.
     */
    private String captcha;
    private String account;
    private ForgotPwdController mForgotPwdController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_set_forget_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mEtConfirmPwd = (EditText) findViewById(R.id.et_set_first_password);
        mIvConfirmPwd = (ImageView) findViewById(R.id.iv_show_first_password);
        mEtInputPwd = (EditText) findViewById(R.id.et_set_new_password);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_new_password);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvBack.setVisibility(View.GONE);
        mTvTitle.setText("设置密码");
        mEtInputPwd.setSelected(false);
        mEtConfirmPwd.setSelected(false);
        // Complete starts disabled, and afterTextChanged is the only place that enables it.
        mTvComplete.setEnabled(false);
        // Both fields use the same space filter from Tools.
        mEtInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtConfirmPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        getIntentData();
        mForgotPwdController = new ForgotPwdController(this);

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mIvConfirmPwd.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        // Each field gets two watchers: this activity, which rechecks the Complete button from
        // both fields, and a BasePwdTextWatcher bound to that one field.
        mEtInputPwd.addTextChangedListener(this);
        mEtConfirmPwd.addTextChangedListener(this);
        mEtInputPwd.addTextChangedListener(new BasePwdTextWatcher(mEtInputPwd));
        mEtConfirmPwd.addTextChangedListener(new BasePwdTextWatcher(mEtConfirmPwd));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_show_new_password) {//显示输入密码
            // A selected icon means the password is currently shown, so a tap masks it again;
            // otherwise the text is made visible. The icon's selected flag is flipped after the
            // type change.
            mEtInputPwd.setInputType(mIvShowPwd.isSelected() ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            // Puts the cursor back at the end of the text after the input type change.
            mEtInputPwd.setSelection(mEtInputPwd.getText().length());
        } else if (id == R.id.iv_show_first_password) {//显示确认密码
            mEtConfirmPwd.setInputType(mIvConfirmPwd.isSelected() ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
            mIvConfirmPwd.setSelected(!mIvConfirmPwd.isSelected());
            mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().length());
        } else if (id == R.id.tv_complete) {
            setPwd();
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
        // Both fields are read whichever one changed, so s is not used. Trimming makes a
        // whitespace-only entry count as empty.
        String pwd = mEtInputPwd.getText().toString().trim();
        String newPwd = mEtConfirmPwd.getText().toString().trim();
        if (!Tools.isEmpty(pwd) && !Tools.isEmpty(newPwd)) {
            mTvComplete.setEnabled(true);
        } else {
            mTvComplete.setEnabled(false);
        }
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        account = getIntent().getStringExtra("account"); //手机号或用户名
        captcha = getIntent().getStringExtra("captcha"); //验证码
    }

    /**
     * 设置密码
     */
    private void setPwd() {
        // The trimmed values are checked separately before they are compared, so a bad format is
        // reported before a mismatch.
        String pwd = mEtInputPwd.getText().toString().trim();
        String newPwd = mEtConfirmPwd.getText().toString().trim();
        if (!isFormatPwd(pwd)) {//根据"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$"校验
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
            return;
        }
        if (!isFormatPwd(newPwd)) {//根据"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$"校验
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
            return;
        }
        if (!TextUtils.equals(pwd, newPwd)) {
            Tools.showToast("两次密码输入不一致，请重新输入");
            return;
        }
        // The request is built only after both format checks and the equality check pass.
        ResetPwd mResetPwd = new ResetPwd();
        mResetPwd.setMobile(account);
        mResetPwd.setPasswd(pwd);
        mResetPwd.setPasswdConfirm(newPwd);
        mResetPwd.setCaptcha(captcha);
        // Type and version are the same fixed values on every request from this screen.
        mResetPwd.setType(1);
        mResetPwd.setVersion("1");
        mForgotPwdController.resetPwd(mResetPwd);
    }

    /**
     * 验证密码格式
     */
    private boolean isFormatPwd(String pwd) {
        // The lookaheads reject all-digit and all-letter strings, and the class allows only ASCII
        // letters and digits, 8 to 40 long. For example "abc12345" matches, "12345678" and
        // "abcdefgh" fail a lookahead, "abc1234" is too short, and "abc_12345" fails on the
        // underscore.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$";
        return pwd.matches(regex);
    }


}
