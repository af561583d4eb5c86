/*
 * Shows the digital-signature menu. The back arrow closes it, and two rows open
 * MokeySignManageActivity and MokeyKeyManageActivity through turnToNextActivity. initView and
 * initListener use the views that findView stores, so they rely on findView having run first.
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

@Router("MokeyActivity")
public class MokeyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlSign;
    private RelativeLayout mRlKey;
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_main;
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
            turnToNextActivity(MokeySignManageActivity.class);
        } else if (id == R.id.rl_key) {
            turnToNextActivity(MokeyKeyManageActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, not only at creation, so returning here after a logout
        // on either opened screen closes this menu too.
        if(!Tools.isLogin()){
            finish();
        }
    }
}
