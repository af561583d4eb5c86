/*
 * Landing screen for a CTID already on the device. It inflates its layout, binds the header and
 * rows, and sends clicks to a single onClick. From there the back arrow closes the screen and the
 * QR icon opens CTIDQrActivity.
 */
package com.midanor.dtctid.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtctid.R;

public class CTIDMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvToQr;
    private LinearLayout mLlCtidIntroduce;
    private LinearLayout mLlCtidUpdate;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_activity_ctid_main;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvToQr = (ImageView) findViewById(R.id.iv_to_qr);
        mLlCtidIntroduce = (LinearLayout) findViewById(R.id.ll_ctid_introduce);
        mLlCtidUpdate = (LinearLayout) findViewById(R.id.ll_ctid_update);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The same title is set by CTIDQrActivity, so both screens read alike.
        mTvTitle.setText("我的 CTID");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvToQr.setOnClickListener(this);
        mLlCtidIntroduce.setOnClickListener(this);
        mLlCtidUpdate.setOnClickListener(this);
    }

    /**
     * All four views share this listener, so the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            // Closes only this screen and returns to whatever started it.
            finish();

        } else if (i == R.id.iv_to_qr) {
            // Uses a BaseActivity helper to open the QR screen, which reads the stored CTID
            // itself, so no extras are passed.
            turnToNextActivity(CTIDQrActivity.class);
        }

    }
}
