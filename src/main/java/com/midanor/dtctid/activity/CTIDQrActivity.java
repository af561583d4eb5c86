/*
 * Reads the CTID stored on this device and shows its number, its validity span and a QR code of
 * it. The read is asynchronous through CtidAuthService.getLocalCtid. The callback fills the views
 * only when the result code is 0; any other code shows the message as a toast and leaves the views
 * as laid out.
 */
package com.midanor.dtctid.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtatix.lib_identify.identification.CtidAuthService;
import cn.galtatix.lib_identify.identification.IctidAuthService;
import cn.galtatix.lib_identify.third.Result;
import cn.veltanix.mobile.key.sdk.qrcode.QrCodeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtctid.R;

/**
 * QR screen, titled the same as CTIDMainActivity: the number, validity and code of the CTID held on this device.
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
        new CtidAuthService(this).getLocalCtid(new IctidAuthService.OnCallBack() {
            @Override
            public void callBack(Result<String> result) {
                // A code of 0 means success; any other code ends here, so the fields are never
                // parsed from a failed result.
                if (result.code != 0) {
                    Tools.showToast(result.msg);
                    return;
                }
                // result.value is a JSON object string. The screen reads its idCode, startTime and
                // endTime keys.
                JSONObject ctid = JSON.parseObject(result.value);
                mTvCtidNumber.setText(ctid.getString("idCode"));
                // If the stored start is 20200101 and the end is 20300101, the label reads
                // 20200101-20300101. A missing key is concatenated as the text null.
                mTvCtidDate.setText(ctid.getString("startTime") + "-" + ctid.getString("endTime"));
                // The QR code encodes the whole raw JSON string, not only the number, into a 480
                // by 480 pixel bitmap.
                mIvQr.setImageBitmap(QrCodeUtils.encode(result.value, 480, 480));
            }
        });
    }

    @Override
    protected void initListener() {
        // The back arrow only closes this screen; this screen registers no other listener.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CTIDQrActivity.this.finish();
            }
        });
    }


}
