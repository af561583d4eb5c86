/*
 * Intermediate screen for an item the user has not filled in yet. The "title" extra both labels
 * the header and, when next is tapped, picks which add screen to open. The six address-like kinds
 * share AddressAddActivity and receive the title so it knows which kind it is. Marital status,
 * diploma, car and house each open their own add screen without extras. The screen closes itself
 * on resume when not logged in.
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
 * description:新增数据的引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvNext;
    private String mTitle;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_guide;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    /**
     * Without extras mTitle stays null, the header keeps its layout text and goToNext matches no
     * branch, so tapping next does nothing.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        mTitle = extras.getString("title");
        mTvTitle.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {

            finish();

        } else if (id == R.id.tv_next) {

            goToNext(mTitle);

        }
    }

    /**
     * TextUtils.equals tolerates a null title. The literals must match the titles
     * DataSecretaryActivity sends. For example, "护照" lands in the first branch and opens
     * AddressAddActivity with title "护照", while an unmatched title falls through without opening
     * anything.
     */
    private void goToNext(String title) {
        if (TextUtils.equals(title, "通讯地址")
                || TextUtils.equals(title, "工作单位")
                || TextUtils.equals(title, "邮箱")
                || TextUtils.equals(title, "护照")
                || TextUtils.equals(title, "驾驶证")
                || TextUtils.equals(title, "行驶证")) {

            Bundle bundle7 = new Bundle();
            bundle7.putString("title", title);
            turnToNextActivity(AddressAddActivity.class, bundle7);

        } else if (TextUtils.equals(title, "婚姻状况")) {

            turnToNextActivity(AddMaritalStatusActivity.class);

        } else if (TextUtils.equals(title, "学历学校")) {

            turnToNextActivity(AddDiplomaActivity.class);

        } else if (TextUtils.equals(title, "车辆信息")) {

            turnToNextActivity(AddCarActivity.class);

        } else if (TextUtils.equals(title, "房产信息")) {

            turnToNextActivity(AddHouseActivity.class);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
