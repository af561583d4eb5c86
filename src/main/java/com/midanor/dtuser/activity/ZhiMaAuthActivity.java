/*
 * Confirms a user's name and ID number and starts an identity certification through
 * ZhiMaAuthController. The "isIdAuthed" extra selects between two modes. In the authenticated mode
 * the controller fetches the user info and setUserInfo fills read-only fields. Otherwise the user
 * types both values and afterTextChanged enables Auth once they are valid. On Auth the activity
 * builds a ZhiMaAuth from the stored access token, the chosen name and ID, a custom return URI and
 * a biz code from the Alipay verify SDK, then asks the controller for a certify URL.
 */
package com.midanor.dtuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ZhiMaAuthController;

public class ZhiMaAuthActivity extends BaseActivity implements View.OnClickListener , TextWatcher {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvBack;
    private EditText mEtName;
    private EditText mEtIdNumber;
    private TextView mTvAuth;
    private ZhiMaAuthController mZhiMaAuthController;
    private String mUserName;
    private String mUserId;
    private String mType;
    private boolean isIdAuthed = false;
    /**
     * The values sent on Auth, kept apart from the field text. In the authenticated mode they are
     * the server's original name and ID number, which can differ from the displayed username and
     * idnum.
     */
    private String mName = "";
    private String mIdNumber = "";

    /**
     * Convenience launcher, and a launch without this extra makes isIdAuthed default to false.
     */
    public static void startActivity(Context context, boolean isIdAuthed){
        Intent intent = new Intent(context, ZhiMaAuthActivity.class);
        intent.putExtra("isIdAuthed", isIdAuthed);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtuser_acitivity_zhima_auth;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mEtName = (EditText) findViewById(R.id.et_user_name);
        mEtIdNumber = (EditText) findViewById(R.id.et_user_identity);
        mTvAuth = (TextView) findViewById(R.id.tv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("确认身份信息");
        isIdAuthed = getIntent().getBooleanExtra("isIdAuthed", false);
        mZhiMaAuthController = new ZhiMaAuthController(this);
        // In the authenticated mode, Auth stays disabled until setUserInfo() runs. mName and
        // mIdNumber stay "" until then.
        if(isIdAuthed){
            mZhiMaAuthController.getUserInfo();
            // The ID field is disabled, and both fields use TYPE_NULL so no soft keyboard edits
            // them, while the name field itself stays enabled.
            mEtIdNumber.setEnabled(false);
            mEtName.setInputType(InputType.TYPE_NULL);
            mEtIdNumber.setInputType(InputType.TYPE_NULL);
            mTvAuth.setEnabled(false);
        }else {
            mEtIdNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
            mTvAuth.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvAuth.setOnClickListener(this);
        mEtIdNumber.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getData();
    }

    public void setUserInfo(UserInfo.DataBean userInfo){
        mName = userInfo.getOriginalName();
        mIdNumber = userInfo.getOriginalIdnum();
        // setText fires afterTextChanged, which returns early in this mode and so cannot overwrite
        // the mName and mIdNumber just set above.
        mEtName.setText(userInfo.getUsername());
        mEtIdNumber.setText(userInfo.getIdnum());
        mTvAuth.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.tv_auth) {
            // The token is read from shared preferences at click time, so a token saved after the
            // screen opened is still used.
            String accessToken = SharedPreferencesUtil.getString("access_token", "");
            ZhiMaAuth zhiMaAuth = new ZhiMaAuth(accessToken, mName, mIdNumber, "syzwfw://ZhiMaAuth", ServiceFactory.build().getBizCode(this));
            mZhiMaAuthController.getCertifyUrl(zhiMaAuth);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Already authenticated: the fields are filled from the server and not editable
        if(isIdAuthed){
            return;
        }
        // Typed mode only. For example, a non-empty name with an ID that passes
        // RegExUtil.isIdentity copies both trimmed values and enables Auth. If either check fails
        // Auth is disabled, and mName and mIdNumber keep their last valid values.
        if(!Tools.isEmpty(mEtName.getText().toString().trim())
                && RegExUtil.isIdentity(mEtIdNumber.getText().toString().trim())){
            mName = mEtName.getText().toString().trim();
            mIdNumber = mEtIdNumber.getText().toString().trim();
            mTvAuth.setEnabled(true);
        }else {
            mTvAuth.setEnabled(false);
        }
    }
}
