/*
 * Runs the password step of registration. The user types a password twice, can reveal or hide each
 * entry with its eye icon, and taps Complete once both entries are non-blank. The phone and
 * captcha arrive as intent extras and are read once in initView. They are then combined with the
 * two trimmed entries into a SecondStepRegistration, which goes to the controller's
 * verifyRegistration. The two entries are not compared in this class; both are passed on as typed.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.SetRegistrationPwdController;

public class SetRegisterPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEtFirstInputPwd;
    private EditText mEtSecondInputPwd;
    private ImageView mIvBack;
    private ImageView mIvFirstShowPwd;
    private ImageView mIvSecondShowPwd;

    private TextView mTvComplete;
    private TextView mTvBack;
    private TextView mTvTitle;

    /**
     * Created in initView and the only receiver of the collected registration data, through
     * finishRegister.
     */
    private SetRegistrationPwdController mSetRegistrationPwdController;

    /**
     * Phone and captcha copied from the launching intent's extras. They stay null when the intent
     * carries no extras, and are then sent as null.
     */
    private String mEtPhone;
    private String mEtVcode;


    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_register_set_pwd;
    }

    @Override
    protected void findView() {
        mIvBack=(ImageView)findViewById(R.id.iv_left);
        mTvBack=(TextView)findViewById(R.id.tv_rightOfLeft);
        mTvTitle=(TextView)findViewById(R.id.tv_title);
        mEtFirstInputPwd=(EditText)findViewById(R.id.et_set_first_password);
        mEtSecondInputPwd=(EditText)findViewById(R.id.et_set_second_password);
        mIvFirstShowPwd=(ImageView) findViewById(R.id.iv_show_first_password);
        mIvSecondShowPwd=(ImageView) findViewById(R.id.iv_show_second_password);
        mTvComplete=(TextView)findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvBack.setVisibility(View.GONE);
        mTvTitle.setText("设置密码");
        mEtFirstInputPwd.setSelected(false);
        mEtSecondInputPwd.setSelected(false);
        // Complete starts disabled, and only afterTextChanged turns it on.
        mTvComplete.setEnabled(false);
        // setFilters replaces any filters declared in the layout, such as a max length, with the
        // single filter from Tools.
        mEtFirstInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtSecondInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        getIntentData();
        mSetRegistrationPwdController=new SetRegistrationPwdController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvFirstShowPwd.setOnClickListener(this);
        mIvSecondShowPwd.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mEtFirstInputPwd.addTextChangedListener(this);
        mEtSecondInputPwd.addTextChangedListener(this);
    }

    /**
     * Reads the keys "mobile" and "captcha"; a key that is absent gives null from
     * Bundle.getString.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        Bundle bundle = getIntent().getExtras();
        mEtPhone=bundle.getString("mobile");
        mEtVcode=bundle.getString("captcha");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_show_first_password) {
            // The icon's selected state records whether the text is visible. Unselected means
            // hidden, so a click on an unselected icon shows the text and then marks the icon
            // selected.
            boolean needShow = !mIvFirstShowPwd.isSelected();
            if (needShow) {
                // Showing sets the text class with the visible-password variation. Hiding sets the
                // text class together with the password variation.
                mEtFirstInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mEtFirstInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Flips the icon state to match the input type just set, so the next click takes the
            // other branch.
            mIvFirstShowPwd.setSelected(!mIvFirstShowPwd.isSelected());
        } else if (id == R.id.iv_show_second_password) {
            // Same toggle as above for the confirmation field, which keeps its own icon state.
            boolean needShowSecond = !mIvSecondShowPwd.isSelected();
            if (needShowSecond) {
                mEtSecondInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mEtSecondInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mIvSecondShowPwd.setSelected(!mIvSecondShowPwd.isSelected());
        } else if (id == R.id.tv_complete) {
            finishRegister();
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
        // s is only the field that just changed. Complete is enabled only when both fields are
        // non-blank.
        if (!Tools.isEmpty(mEtFirstInputPwd.getText().toString().trim())
                && !Tools.isEmpty(mEtSecondInputPwd.getText().toString().trim())) {
            // Example: first field "abc", second field "   ", which trims to empty, so this branch
            // is skipped and Complete stays disabled.
            mTvComplete.setEnabled(true);
        } else {
            mTvComplete.setEnabled(false);
        }
    }

    //点击完成按钮所触发的事件
    private void finishRegister() {
        // Both entries are trimmed before sending, which matches how afterTextChanged judged them,
        // so surrounding spaces never reach the request.
        String pwd = mEtFirstInputPwd.getText().toString().trim();
        String passwdConfirm = mEtSecondInputPwd.getText().toString().trim();
        SecondStepRegistration secondStepRegistration=new SecondStepRegistration();
        secondStepRegistration.setPasswd(pwd);
        secondStepRegistration.setPasswdConfirm(passwdConfirm);
        secondStepRegistration.setMobile(mEtPhone);
        secondStepRegistration.setCaptcha(mEtVcode);
        mSetRegistrationPwdController.verifyRegistration(secondStepRegistration);
    }
}
