package com.midanor.dtctid.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtctid.R;

/**
 * QR screen, titled the same as CTIDMainActivity.
 */
public class CTIDQrActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCtidNumber;
    private TextView mTvCtidDate;
    private ImageView mIvQr;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_activity_qr;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCtidNumber = (TextView) findViewById(R.id.tv_ctid_number);
        mTvCtidDate = (TextView) findViewById(R.id.tv_ctid_date);
        mIvQr = (ImageView) findViewById(R.id.iv_qr);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的 CTID");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CTIDQrActivity.this is needed because a plain this inside the anonymous listener
                // is the listener, not the activity.
                CTIDQrActivity.this.finish();
            }
        });
    }


}
