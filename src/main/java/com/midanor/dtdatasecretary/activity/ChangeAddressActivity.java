/*
 * Read-only view of one text item given by the "title" and "info" extras. A button reopens
 * AddressAddActivity with the same two extras for editing. The title bar shows the raw title,
 * while the field label renames "通讯地址" to "联系地址", matching the add screen. Leaving by the back
 * icon or the system back key finishes this screen and then opens DataSecretaryActivity.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdatasecretary.R;

/**
 * 通讯地址
 */
public class ChangeAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle, mTvInfoTitle, mTvInfo, mTvChange;
    private ImageView mIvBack;
    private String mInfo, mInfoTitle;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_change_address;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfoTitle = (TextView) findViewById(R.id.tv_info_title);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvChange = (TextView) findViewById(R.id.tv_change);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        mInfoTitle = getIntent().getExtras().getString("title");
        mInfo = getIntent().getExtras().getString("info");
        mTvTitle.setText(mInfoTitle);
        mTvInfoTitle.setText(TextUtils.equals("通讯地址", mInfoTitle)?"联系地址" :mInfoTitle);
        mTvInfo.setText(mInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Routed through onBackPressed so the on-screen back icon and the system back key lead
            // to the same place.
            this.onBackPressed();
        } else if (id == R.id.tv_change) {
            // Passes the values exactly as received, under the same keys getIntentData reads.
            Bundle bundle = new Bundle();
            bundle.putString("info", mInfo);
            bundle.putString("title", mInfoTitle);
            turnToNextActivity(AddressAddActivity.class, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and then DataSecretaryActivity is opened.
        super.onBackPressed();
        this.turnToActivity(DataSecretaryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a user who is no longer logged in has this screen closed.
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
