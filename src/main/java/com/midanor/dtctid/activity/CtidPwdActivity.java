/*
 * Password step of the CTID download. It collects an 8-character code and, on confirm, downloads
 * the CTID for the name, id number and validity dates it received as intent extras. On success it
 * stores the result locally and opens DownloadSuccessActivity for result. mDownloading blocks a
 * second download while one is running or while the success screen is open. When the success
 * screen returns RESULT_OK, this screen passes RESULT_OK back to DownloadIdentityActivity and
 * finishes.
 */
package com.midanor.dtctid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.anxin.core.net.client.result.ResultHolder;
import cn.anxin.openctid_lib.client.CtidClient;
import cn.galtatix.lib_identify.identification.CtidAuthService;
import cn.galtatix.lib_open.b.CtidOpenPresenter;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtctid.R;
import com.tuo.customview.VerificationCodeView;

public class CtidPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private VerificationCodeView mVerificationCodeView;
    private String mPwd;
    /**
     * Set on the UI thread before the worker starts. It is cleared on a failed download or on
     * return from the success screen, which lets the user try again.
     */
    private boolean mDownloading;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_activity_verify_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mVerificationCodeView = (VerificationCodeView) findViewById(R.id.cv_input_pwd);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("下载 ");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        // Confirm is enabled only when the completed input is non-empty and exactly 8 characters
        // long; 7 characters leave it disabled.
        mVerificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                mPwd = mVerificationCodeView.getInputContent();
                if (!Tools.isEmpty(mPwd) && 8 == mPwd.length()) {
                    mTvConfirm.setEnabled(true);
                }
            }

            @Override
            public void deleteContent() {
                // Any deletion disables confirm again, so it is only enabled while a full code
                // stands.
                mTvConfirm.setEnabled(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left || i == R.id.tv_cancel) {
            finish();
        } else if (i == R.id.tv_confirm) {
            next();
        }
    }


    /**
     * Downloads from the CTID server the CTID of the four elements with the typed code, off the main
     * thread; keeps it on this device (CtidAuthService), then the success screen. A refusal stays
     * here with the server's message, as the open flow words it (CtidOpenPresenter.result).
     */
    private void next() {
        // A second tap while a download is under way is ignored.
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        // The extras name, idCode, startTime and endTime are the ones DownloadIdentityActivity
        // puts on the intent.
        final Intent in = getIntent();
        // The blocking download runs on a worker thread. Its result is handed back to the UI
        // thread, because views and toasts must be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultHolder<String> held = new CtidClient().download(in.getStringExtra("name"),
                        in.getStringExtra("idCode"), in.getStringExtra("startTime"), in.getStringExtra("endTime"), mPwd);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the flag is cleared here, so the same code can be
                        // resubmitted.
                        if (!held.isSuccess()) {
                            mDownloading = false;
                            Tools.showToast(CtidOpenPresenter.result(held).msg);
                            return;
                        }
                        // This is the value that CTIDQrActivity later reads back through
                        // getLocalCtid.
                        new CtidAuthService(CtidPwdActivity.this).setLocalCtid(held.value);
                        turnToSuccessActivity();
                    }
                });
            }
        }).start();
    }

    public void turnToSuccessActivity() {
        Intent intent = new Intent(this, DownloadSuccessActivity.class);
        // Request code 30 ties the success screen's result to onActivityResult below.
        startActivityForResult(intent, 30);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared for any result code from the success screen, including a cancel.
        if (requestCode == 30) {
            mDownloading = false;
        }
        // Passes success up the chain. DownloadIdentityActivity (code 10) then does the same for
        // CtidActivity (code 20), and each screen finishes in turn.
        if (requestCode == 30 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
