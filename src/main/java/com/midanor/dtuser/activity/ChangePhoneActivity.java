/*
 * Lets a user confirm their current phone number as the first step of changing it. The masked
 * number arrives in the launching intent and is shown for reference, and the user must type the
 * full number. The Next button and the clear icon follow whether the field has non-blank text.
 * Tapping Next checks that the input is present and well formed before it goes to
 * ChangePhoneController.checkOldMobile.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePhoneController;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCurrentPhone;
    private TextView mTvNext;
    private EditText mEtInputCurrentPhone;
    private ImageView mIvClear;

    private ChangePhoneController mChangePhoneController;
    /**
     * Masked number from the extra "phoneSecretNumber". It stays null when the intent or its
     * extras are absent, and it is only displayed, never sent to the controller.
     */
    private String mUserSecretPhone;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_phone;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvCurrentPhone = findViewById(R.id.tv_original_phone);
        mEtInputCurrentPhone = findViewById(R.id.et_input_original_phone);
        mIvClear = findViewById(R.id.iv_clear_et);
        mTvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("修改手机号码");
        // Must run after findView, because getIntentData writes into mTvCurrentPhone. The
        // controller created next is first used only when Next is tapped.
        getIntentData();
        mChangePhoneController = new ChangePhoneController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInputCurrentPhone.addTextChangedListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        mUserSecretPhone = getIntent().getExtras().getString("phoneSecretNumber");
        mTvCurrentPhone.setText(mUserSecretPhone);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_clear_et) {
            mEtInputCurrentPhone.getText().clear();
        } else if (id == R.id.tv_next) {
            verifyCurrentPhone();
        }
    }

    /**
     * The empty check comes before the format check so a blank field gets the more specific
     * prompt. Only input that passes both reaches checkOldMobile, and what follows is left to the
     * controller.
     */
    private void verifyCurrentPhone() {
        String phone = mEtInputCurrentPhone.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号码");
            return;
        }
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }

        mChangePhoneController.checkOldMobile(phone);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Re-reads the field instead of using the editable, and trims it, so whitespace-only input
        // such as "   " keeps Next disabled and the clear icon hidden.
        if (Tools.isEmpty(mEtInputCurrentPhone.getText().toString().trim())) {
            mTvNext.setEnabled(false);
            mIvClear.setVisibility(View.GONE);
        } else {
            mTvNext.setEnabled(true);
            mIvClear.setVisibility(View.VISIBLE);
        }
    }

}
