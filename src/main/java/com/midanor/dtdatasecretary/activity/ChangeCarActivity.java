/*
 * Displays a vehicle record received as the "carNumber", "carColor" and "carBrand" extras and lets
 * the user open AddCarActivity to edit it. getIntentData keeps the values in fields so that
 * changeInfo can pass them on under the same three keys. The back icon and the system back key
 * both finish the screen and then open DataSecretaryActivity. A logged-out user is sent away on
 * each resume.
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
 * 车辆
 */
public class ChangeCarActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle, mTvCarNumber, mTvCarColor, mTvCarBrand, mTvChange;
    private ImageView mIvBack;
    /**
     * These hold the intent values for the screen's whole lifetime, and nothing here edits them.
     */
    private String mCarNumber, mCarColor, mCarBrand;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_change_car;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCarNumber = (TextView) findViewById(R.id.tv_car_number);
        mTvCarColor = (TextView) findViewById(R.id.tv_car_color);
        mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        mTvChange = (TextView) findViewById(R.id.tv_change_car_info);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("车辆信息");
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    private void getIntentData() {
        // Without extras, the fields stay null and the text views keep whatever the layout gives
        // them. The edit button still works and then forwards null values.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        mCarNumber = getIntent().getExtras().getString("carNumber");
        mCarColor = getIntent().getExtras().getString("carColor");
        mCarBrand = getIntent().getExtras().getString("carBrand");

        mTvCarNumber.setText(mCarNumber);
        mTvCarColor.setText(mCarColor);
        mTvCarBrand.setText(mCarBrand);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Uses onBackPressed so both back paths reach DataSecretaryActivity.
            this.onBackPressed();
        } else if (id == R.id.tv_change_car_info) {
            changeInfo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.turnToActivity(DataSecretaryActivity.class);
    }

    private void changeInfo() {
        Bundle bundle = new Bundle();
        // These are the same keys getIntentData reads, so the values pass through unchanged.
        bundle.putString("carNumber", mCarNumber);
        bundle.putString("carColor", mCarColor);
        bundle.putString("carBrand", mCarBrand);
        turnToNextActivity(AddCarActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-checks login, so logging out elsewhere closes this screen on return.
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
