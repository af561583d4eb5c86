/*
 * Shows the marital status passed in under the "status" extra and lets the user go on to edit it.
 * The value read in getIntentData is kept in mMaritalStatus and forwarded unchanged under the same
 * key when the change button is tapped. Both the back arrow and the system back press go through
 * onBackPressed, and the screen closes on resume when Tools.isLogin() reports no login.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdatasecretary.R;

/**
 * description:修改婚姻页面
 */
public class ChangeMaritalStatusActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvMaritalStatus;
    private TextView mTvChangeStatus;
    private String mMaritalStatus;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_change_marital_status;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        mTvChangeStatus = (TextView) findViewById(R.id.tv_change_status);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("婚姻状况");
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChangeStatus.setOnClickListener(this);

    }

    /**
     * With no intent or no extras the label keeps its layout text and mMaritalStatus stays null,
     * so a later change tap forwards a null "status". Needs mTvMaritalStatus already bound by
     * findView.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        mMaritalStatus = extras.getString("status");
        mTvMaritalStatus.setText(mMaritalStatus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {

            onBackPressed();

        } else if (id == R.id.tv_change_status) {

            Bundle bundle7 = new Bundle();
            bundle7.putString("status", mMaritalStatus);
            turnToNextActivity(AddMaritalStatusActivity.class, bundle7);

        }

    }

    /**
     * Calls super first and then also asks turnToActivity for DataSecretaryActivity, so leaving by
     * either the arrow or the system back targets the list screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        turnToActivity(DataSecretaryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
