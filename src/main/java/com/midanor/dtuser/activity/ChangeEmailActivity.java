/*
 * Lets the user submit a new email address. The input is trimmed, then rejected if empty or if
 * RegExUtil.isEmail refuses it. A valid address is sent with the saved access token to
 * ChangeEmailController, which handles the request and any result.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ChangeEmailBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangeEmailController;

public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ChangeEmailController mChangeEmailController;
    private EditText mEtInputEmail;
    private TextView mTvCommit;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_email;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputEmail = (EditText) findViewById(R.id.et_input_email);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("电子邮箱");
        mChangeEmailController = new ChangeEmailController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back and commit views have this listener, so other ids are ignored.
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_commit) {
            changeEmail();
        }
    }

    private void changeEmail() {
        String email = mEtInputEmail.getText().toString().trim();
        if (Tools.isEmpty(email)) {
            Tools.showToast("请输入电子邮箱");
            return;
        }
        boolean isEmail = RegExUtil.isEmail(email);
        if (!isEmail) {
            Tools.showToast("请输入正确的邮箱信息");
            return;
        }
        ChangeEmailBody body = new ChangeEmailBody();
        body.setEmail(email);
        // Missing tokens are sent as an empty string rather than null.
        body.setToken(SharedPreferencesUtil.getString("access_token", ""));
        mChangeEmailController.changeEmail(body);
    }
}
