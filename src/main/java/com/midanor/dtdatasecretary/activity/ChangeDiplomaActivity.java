/*
 * Shows an education record taken from five string extras: area, school, current status, degree
 * and graduation time. Tapping the change button opens AddDiplomaActivity with the same five
 * values. getIntentData fills both the fields and the text views, and changeInfo reads only the
 * fields, so what is forwarded is exactly what was received. Both back paths finish the screen and
 * then open DataSecretaryActivity. The login check on each resume closes the screen for a
 * logged-out user.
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
 * 学历学位
 */
public class ChangeDiplomaActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle, mTvArea, mTvSchool, mTvCurrentStatus, mTvDegree, mTvGraduateTime, mTvChange;
    private ImageView mIvBack;
    /**
     * Filled once from the intent, and no code here changes them afterwards.
     */
    private String mArea, mSchool, mCurrentStatus, mDegree, mGraduateTime;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_change_diploma;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvSchool = (TextView) findViewById(R.id.tv_school);
        mTvCurrentStatus = (TextView) findViewById(R.id.tv_current_status);
        mTvDegree = (TextView) findViewById(R.id.tv_degree);
        mTvGraduateTime = (TextView) findViewById(R.id.tv_graduate_time);
        mTvChange = (TextView) findViewById(R.id.tv_change_diploma);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("学历学位");
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    private void getIntentData() {
        // With no extras, every field stays null, and the edit screen then receives null for all
        // five keys.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        mArea = getIntent().getExtras().getString("area");
        mSchool = getIntent().getExtras().getString("school");
        mCurrentStatus = getIntent().getExtras().getString("currentStatus");
        mDegree = getIntent().getExtras().getString("degree");
        mGraduateTime = getIntent().getExtras().getString("graduateTime");

        mTvArea.setText(mArea);
        mTvSchool.setText(mSchool);
        mTvCurrentStatus.setText(mCurrentStatus);
        mTvDegree.setText(mDegree);
        mTvGraduateTime.setText(mGraduateTime);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Goes through onBackPressed so the icon and the system back key share the same
            // navigation.
            this.onBackPressed();
        } else if (id == R.id.tv_change_diploma) {
            changeInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and then DataSecretaryActivity is opened as well.
        super.onBackPressed();
        this.turnToActivity(DataSecretaryActivity.class);
    }

    private void changeInfo() {
        Bundle bundle = new Bundle();
        // Uses the same key names that getIntentData reads, so each value keeps its slot.
        bundle.putString("area", mArea);
        bundle.putString("school", mSchool);
        bundle.putString("currentStatus", mCurrentStatus);
        bundle.putString("degree", mDegree);
        bundle.putString("graduateTime", mGraduateTime);
        turnToNextActivity(AddDiplomaActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
