/*
 * A form for a car's plate number, colour and brand that is saved as a carInfo record through
 * DataSecretaryController. getIntentData fills the fields from the carNumber, carColor and
 * carBrand extras, or sets a prompt hint where a value is empty. commitInfo trims all three fields
 * and sends nothing unless every one is filled. turnToChangeActivity passes the current field text
 * to ChangeCarActivity under the same extra keys. onResume closes the screen whenever
 * Tools.isLogin reports no login.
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

public class AddCarActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private DataSecretaryController mDataSecretaryController;

    private EditText mEtInputCarNumber;
    private EditText mEtInputCarColor;
    private EditText mEtInputCarBrand;

    private TextView mTvCommit;

    /**
     * Holds the values last read from the extras or from the fields; commitInfo and
     * turnToChangeActivity overwrite them from the EditTexts before use.
     */
    private String mCarNumber, mCarColor, mCarBrand;

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_add_car;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputCarNumber = (EditText) findViewById(R.id.et_input_car_number);
        mEtInputCarColor = (EditText) findViewById(R.id.et_input_car_color);
        mEtInputCarBrand = (EditText) findViewById(R.id.et_input_car_brand);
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
        // Without extras the fields keep whatever the layout defines; the hints below are set only
        // when extras exist.
        if (getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        mCarNumber = getIntent().getExtras().getString("carNumber");
        mCarColor = getIntent().getExtras().getString("carColor");
        mCarBrand = getIntent().getExtras().getString("carBrand");

        // When Tools.isEmpty reports the value empty, a prompt hint is shown instead of text, so a
        // missing extra leaves the field blank.
        if (!Tools.isEmpty(mCarNumber)) {
            mEtInputCarNumber.setText(mCarNumber);
        } else {
            mEtInputCarNumber.setHint("请输入车牌号");
        }

        if (!Tools.isEmpty(mCarColor)) {
            mEtInputCarColor.setText(mCarColor);
        }else {
            mEtInputCarColor.setHint("请输入车辆颜色");
        }

        if (!Tools.isEmpty(mCarBrand)) {
            mEtInputCarBrand.setText(mCarBrand);
        }else {
            mEtInputCarBrand.setHint("请输入车辆品牌");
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
        // Leading and trailing spaces are dropped before the emptiness check and before saving.
        mCarNumber = mEtInputCarNumber.getText().toString().trim();
        mCarColor = mEtInputCarColor.getText().toString().trim();
        mCarBrand = mEtInputCarBrand.getText().toString().trim();

        // One toast covers any missing field, and nothing reaches the controller in that case.
        if (Tools.isEmpty(mCarNumber) || Tools.isEmpty(mCarColor) || Tools.isEmpty(mCarBrand)) {
            Tools.showToast("请输入完整车辆信息");
            return;
        }

        DataSecretaryBody body = new DataSecretaryBody();
        // The info type selects the kind of record; the education and houseProperty screens fill
        // their own setters on the same body class.
        body.setInfoType("carInfo");
        body.setLicensePlate(mCarNumber);
        body.setColour(mCarColor);
        body.setBrand(mCarBrand);
        mDataSecretaryController.saveInfo( body);
    }

    /**
     * Reads the EditTexts again instead of using the stored fields, so unsaved edits carry over;
     * unlike commitInfo it does no validation, and the keys match those read by getIntentData.
     */
    public void turnToChangeActivity() {
        mCarNumber = mEtInputCarNumber.getText().toString().trim();
        mCarColor = mEtInputCarColor.getText().toString().trim();
        mCarBrand = mEtInputCarBrand.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putString("carNumber", mCarNumber);
        bundle.putString("carColor", mCarColor);
        bundle.putString("carBrand", mCarBrand);
        turnToNextActivity(ChangeCarActivity.class, bundle);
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
