/*
 * Shows the same name-and-ID layout as the name authentication screen under a fixed title. It
 * enables the next button once both fields are non-empty and, on click, checks the name and then
 * the ID format, with a toast for the first check that fails. One TextWatcher serves both fields,
 * and the clear icon empties only the ID field.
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

public class PersonAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private TextView mTvNext;

    @Override
    protected int initLayout() {
        // Reuses the name authentication layout, so every id looked up in findView must exist in
        // that layout.
        return R.layout.dtuser_activity_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputName = (EditText) findViewById(R.id.et_input_name);
        mEtInputId = (EditText) findViewById(R.id.et_input_id);
        mIvClearEt = (ImageView) findViewById(R.id.iv_clear_et);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is fixed here rather than read from an intent extra.
        mTvTitle.setText("实人认证");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_clear_et) {
            // Clearing the ID fires afterTextChanged, which hides this icon and disables the next
            // button.
            mEtInputId.getText().clear();
        } else if (id == R.id.tv_next) {
            goToNext();
        }
    }

    private void goToNext() {
        String name = mEtInputName.getText().toString().trim();
        String idCard = mEtInputId.getText().toString().trim();
        if (Tools.isEmpty(name)) {
            Tools.showToast("请输入您的姓名");
            return;
        }
        // Reached only with a non-empty name; the ID format rule is the one in
        // RegExUtil.isIdentity.
        if (!RegExUtil.isIdentity(idCard)) {
            Tools.showToast("请输入正确的身份证号码");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read whichever one changed, since a single watcher is attached to both.
        String name = mEtInputName.getText().toString().trim();
        String idCard = mEtInputId.getText().toString().trim();
        if (Tools.isEmpty(idCard)) {
            mIvClearEt.setVisibility(View.GONE);
        } else {
            mIvClearEt.setVisibility(View.VISIBLE);
        }
        // Only emptiness is tested here; format errors surface only when goToNext runs.
        if (!Tools.isEmpty(name) && !Tools.isEmpty(idCard)) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }
}
