/*
 * Confirmation shown after a CTID has been downloaded and stored. The back arrow and the OK button
 * act the same: each sets RESULT_OK for CtidPwdActivity's request code 30, then moves to
 * CTIDMainActivity through a BaseActivity helper.
 */
package com.midanor.dtctid.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtctid.R;

public class DownloadSuccessActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvOk;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_activity_download_success;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("下载");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before leaving, so CtidPwdActivity's onActivityResult receives
                // RESULT_OK and closes the download chain.
                setResult(RESULT_OK);
                turnToActivity(CTIDMainActivity.class);
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the back arrow, so either button counts as a successful finish.
                setResult(RESULT_OK);
                turnToActivity(CTIDMainActivity.class);
            }
        });
    }
}
