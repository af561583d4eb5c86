package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtuser.R;

/**
 * The three click listeners of this screen are the inner classes AuthIdentitySuccessActivity$1, $2
 * and $3.
 */
public class AuthIdentitySuccessActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvPass;
    private TextView tvFinish;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_auth_identity_success;
    }

    @Override
    protected void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new AuthIdentitySuccessActivity$1(this));
        tvBack.setOnClickListener(new AuthIdentitySuccessActivity$2(this));
        tvFinish.setOnClickListener(new AuthIdentitySuccessActivity$3(this));
    }
}
