/*
 * A form for a house certificate number and a real-estate certificate number, saved as a
 * houseProperty record through DataSecretaryController. The houseNumber and realEstate extras
 * prefill the fields, or set a prompt hint where a value is empty. commitInfo trims both fields
 * and sends nothing unless both are filled. turnToChangeActivity forwards the current field text
 * to ChangeHouseActivity under the same keys, and onResume closes the screen when Tools.isLogin
 * reports no login.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdatasecretary.R;
import com.midanor.dtdatasecretary.controller.DataSecretaryController;

public class AddHouseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private DataSecretaryController mDataSecretaryController;

    private EditText mEtInputHouseNumber;
    private EditText mEtInputRealEstate;

    private TextView mTvCommit;

    /**
     * These fields are overwritten from the EditTexts before every commit or forward, so their
     * prefilled values matter only for the initial display.
     */
    private String mHouseNumber, mRealEstate;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_add_house;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputHouseNumber = (EditText) findViewById(R.id.et_input_house_number);
        mEtInputRealEstate = (EditText) findViewById(R.id.et_input_real_estate);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("添加信息");
        mDataSecretaryController = new DataSecretaryController(this);

        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    private void getIntentData() {
        // Without extras the layout's own hints and text are left untouched.
        if (getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        mHouseNumber = getIntent().getExtras().getString("houseNumber");
        mRealEstate = getIntent().getExtras().getString("realEstate");

        // An empty value gets a hint rather than text, so the field appears blank but prompts for
        // input.
        if (!Tools.isEmpty(mHouseNumber)) {
            mEtInputHouseNumber.setText(mHouseNumber);
        } else {
            mEtInputHouseNumber.setHint("请输入房产证号");
        }

        if (!Tools.isEmpty(mRealEstate)) {
            mEtInputRealEstate.setText(mRealEstate);
        } else {
            mEtInputRealEstate.setHint("请输入不动产证号");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_commit) {
            commitInfo();
        }
    }

    private void commitInfo() {
        // Trimming drops surrounding spaces before both the check and the saved values.
        mHouseNumber = mEtInputHouseNumber.getText().toString().trim();
        mRealEstate = mEtInputRealEstate.getText().toString().trim();

        // Both numbers are required; a single toast covers either one missing, and no request is
        // made.
        if (Tools.isEmpty(mHouseNumber) || Tools.isEmpty(mRealEstate)) {
            Tools.showToast("请输入完整房产信息");
            return;
        }

        DataSecretaryBody body = new DataSecretaryBody();
        // The houseProperty type pairs with the card and certificate setters; the body's other
        // fields stay unset.
        body.setInfoType("houseProperty");
        body.setCardNum(mHouseNumber);
        body.setCertificateNum(mRealEstate);
        mDataSecretaryController.saveInfo(body);
    }

    /**
     * Forwards whatever is currently typed, without the validation commitInfo applies, under the
     * keys getIntentData reads.
     */
    public void turnToChangeActivity() {
        mHouseNumber = mEtInputHouseNumber.getText().toString().trim();
        mRealEstate = mEtInputRealEstate.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putString("houseNumber", mHouseNumber);
        bundle.putString("realEstate", mRealEstate);
        turnToNextActivity(ChangeHouseActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //当用户注销时退出界面
        if (!Tools.isLogin()) {
            finish();
        }
    }
}
