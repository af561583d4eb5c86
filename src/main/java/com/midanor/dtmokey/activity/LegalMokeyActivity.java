/*
 * Main digital signature menu. The back icon closes it, and two rows open the signature management
 * and key management screens. Each time the screen resumes it checks the login state and closes
 * itself when the user is not logged in.
 */
package com.midanor.dtmokey.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtmokey.R;

/**
 * 数字签名模块
 */
@Router("LegalMokeyActivity")
public class LegalMokeyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRlSign;
    private RelativeLayout mRlKey;


    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_legal_main;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        mRlKey = (RelativeLayout) findViewById(R.id.rl_key);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数字签名");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mRlSign.setOnClickListener(this);
        mRlKey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.rl_sign) {
            // The sign row opens signature management.
            turnToNextActivity(LegalMokeySignManageActivity.class);
        } else if (id == R.id.rl_key) {
            // The key row opens MokeyKeyManageActivity.
            turnToNextActivity(MokeyKeyManageActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not only at creation, so returning here after a logout closes
        // this screen as well.
        if(!Tools.isLogin()){
            finish();
        }
    }
}
