/*
 * Shows a property record passed as the "houseNumber" and "realEstate" extras. Tapping the change
 * button forwards the same two values to AddHouseActivity. The values live in fields that
 * getIntentData sets once and changeInfo reads. Both back paths finish this screen and then open
 * DataSecretaryActivity, and each resume closes the screen if the user is logged out.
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
 * 房产信息
 */
public class ChangeHouseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle, mTvHouseNumber, mTvRealEstate, mTvChange;
    private ImageView mIvBack;
    private String mHouseNumber, mRealEstate;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_change_house;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHouseNumber = (TextView) findViewById(R.id.tv_house_number);
        mTvRealEstate = (TextView) findViewById(R.id.tv_real_estate);
        mTvChange = (TextView) findViewById(R.id.tv_change_house_info);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("房产信息");
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            // Missing extras leave both fields null, and changeInfo then forwards them as null.
            return;
        }

        mHouseNumber = getIntent().getExtras().getString("houseNumber");
        mRealEstate = getIntent().getExtras().getString("realEstate");

        mTvHouseNumber.setText(mHouseNumber);
        mTvRealEstate.setText(mRealEstate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // The back icon reuses onBackPressed so it gets the same extra navigation to
            // DataSecretaryActivity.
            this.onBackPressed();
        } else if (id == R.id.tv_change_house_info) {
            changeInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs before DataSecretaryActivity is opened.
        super.onBackPressed();
        this.turnToActivity(DataSecretaryActivity.class);
    }

    private void changeInfo() {
        Bundle bundle = new Bundle();
        // Same keys as getIntentData reads, so the edit screen receives the values unchanged.
        bundle.putString("houseNumber", mHouseNumber);
        bundle.putString("realEstate", mRealEstate);
        turnToNextActivity(AddHouseActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so logging out elsewhere closes this screen on return.
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
