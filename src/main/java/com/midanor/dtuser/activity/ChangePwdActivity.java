/*
 * Changes the logged-in user's password from the old password and a new one. Both fields get a
 * space filter, a shared watcher that enables Complete only while both are non-blank, and a
 * BasePwdTextWatcher each. The eye icons toggle each field between hidden and visible text, using
 * the icon's selected state as the flag. On Complete, the code checks for a stored access token, a
 * non-empty old password and a valid new password format before calling
 * ChangePwdController.changePwd with the user type read at start.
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
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePwdController;

/**
 * 修改密码页面
 */

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputOriginPwd;
    private EditText mEtInputNewPwd;
    private ImageView mIvShowOriginPwd;
    private ImageView mIvShowNewPwd;
    private TextView mTvComplete;
    private ChangePwdController mChangePwdController;
    /**
     * Read from the preference "user_type" with default 1, and passed unchanged as the third
     * argument of the change request.
     */
    private int mUserType;
    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_change_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mEtInputOriginPwd = findViewById(R.id.et_input_origin_password);
        mEtInputNewPwd = findViewById(R.id.et_input_new_password);
        mIvShowOriginPwd = findViewById(R.id.iv_show_origin_password);
        mIvShowNewPwd = findViewById(R.id.iv_show_new_password);
        mTvComplete = findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("修改登录密码");
        mUserType = SharedPreferencesUtil.getInt("user_type", 1);
        mChangePwdController = new ChangePwdController(this);
        // The same filters are installed again in initListener, so each field ends up with a
        // one-element filter array either way.
        mEtInputOriginPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputNewPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        // Unselected means the text is hidden. onClick relies on this starting state to choose the
        // next input type.
        mIvShowOriginPwd.setSelected(false);
        mIvShowNewPwd.setSelected(false);
        mTvComplete.setEnabled(false);
        // Asks the controller for user info as soon as the page opens, independent of any field
        // input.
        mChangePwdController.fetchUserInfo();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mEtInputOriginPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputOriginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same rule is repeated in the new-password watcher, so editing either field
                // re-evaluates both. For example, old "abc" with new "  " keeps Complete disabled.
                if ("".equals(mEtInputOriginPwd.getText().toString().trim()) || "".equals(mEtInputNewPwd.getText().toString().trim())) {
                    mTvComplete.setEnabled(false);
                } else {
                    mTvComplete.setEnabled(true);
                }
            }
        });
        mEtInputNewPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtInputNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(mEtInputOriginPwd.getText().toString().trim()) || "".equals(mEtInputNewPwd.getText().toString().trim())) {
                    mTvComplete.setEnabled(false);
                } else {
                    mTvComplete.setEnabled(true);
                }
            }
        });
        // A second watcher on each field, added after the enable/disable watcher. Android calls
        // text watchers in the order they were added.
        mEtInputNewPwd.addTextChangedListener(new BasePwdTextWatcher(mEtInputNewPwd));
        mEtInputOriginPwd.addTextChangedListener(new BasePwdTextWatcher(mEtInputOriginPwd));
        mIvShowOriginPwd.setOnClickListener(this);
        mIvShowNewPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_show_origin_password) {
            // A selected icon means the text is currently visible, so the field switches back to a
            // password input type. Otherwise it is set to the literal 144. The selected flag is
            // then flipped to match.
            mEtInputOriginPwd.setInputType(mIvShowOriginPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : 144);
            mIvShowOriginPwd.setSelected(!mIvShowOriginPwd.isSelected());
            // Changing the input type can move the cursor, so it is placed back at the end of the
            // current text.
            mEtInputOriginPwd.setSelection(mEtInputOriginPwd.getText().length());
        } else if (id == R.id.iv_show_new_password) {
            mEtInputNewPwd.setInputType(mIvShowNewPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : 144);
            mIvShowNewPwd.setSelected(!mIvShowNewPwd.isSelected());
            mEtInputNewPwd.setSelection(mEtInputNewPwd.getText().length());
        } else if (id == R.id.tv_complete) {
            changePwd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checks run in order: login token, then old password, then new format. Only the first
     * failing one shows a toast, and nothing is sent unless all pass.
     */
    private void changePwd() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        if ("".equals(token)) {
            Tools.showToast("您还未登录！");
            return;
        }
        String originPwd = mEtInputOriginPwd.getText().toString().trim();
        String newPwd = mEtInputNewPwd.getText().toString().trim();
        if (Tools.isEmpty(originPwd)) {
            Tools.showToast("请输入原密码");
        } else {
            if (isFormatPwd(newPwd)) {
                mChangePwdController.changePwd(originPwd, newPwd, mUserType, "1");
            } else {
                // The message states the rule that isFormatPwd enforces.
                Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字，且不能包含特殊字符");
            }

        }

    }


    private boolean isFormatPwd(String pwd) {
        // Accepts 8 to 40 letters or digits, and the two lookaheads reject all-digit or all-letter
        // strings. For example, "abc12345" passes, while "12345678", "abcdefgh" and "abc_1234"
        // fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$";
        return pwd.matches(regex);
    }
}
