/*
 * Shows an about screen with a title, the app version line and a privacy statement link that opens
 * in an external viewer, while the back icon closes the screen. Views are looked up in findView
 * and then filled in initView and wired in initListener, so those two hooks rely on findView
 * having run first. updateApp turns a version record into a launch of the update screen.
 */
package com.midanor.sygovernment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.UpdateController;

@Router("AboutUsActivity")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvVersionCode;
    private TextView mTvPrivacyAgreement;
    private UpdateController mUpdateController;

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvVersionCode = findViewById(R.id.tv_app_version);
        mTvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("关于我们");

        // The right-hand header label is hidden here, so the text set on the next line does not
        // show on this screen.
        mTvRight.setVisibility(View.GONE);

        mTvRight.setText("分享");

        if ("pro".equals("pro")) {
            // The label shows the version name from Tools, followed in brackets by the fixed build
            // string with "02" appended.
            mTvVersionCode.setText(String.format("版本号 %s (%s02)", Tools.getVersionName(this), "20211020"));
        } else {
            mTvVersionCode.setText(String.format("版本号 %s (%s01)", Tools.getVersionName(this), "20211020"));
        }

        mUpdateController = new UpdateController(this);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvPrivacyAgreement.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
                case R.id.tv_privacy_agreement:
                    Uri uri = Uri.parse("https://gov-app.example:8081/h5/statement/index.html");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    // The view intent is sent only when some installed activity can handle it;
                    // with no match the tap does nothing instead of failing to start an activity.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    break;
            default:
                break;
        }
    }

    public void updateApp(VersionInfo upgradeInfo) {
        // A null record is ignored and no update screen opens.
        if (upgradeInfo == null) {
            return;
        }

        Intent intent = new Intent(AboutUsActivity.this, UpdateAppActivity.class);
        // The download URL and version reach UpdateAppActivity under the extra keys "url" and
        // "version", which that screen must read with the same names.
        intent.putExtra("url", upgradeInfo.getData().getDownloadUrl());
        intent.putExtra("version", upgradeInfo.getData().getVersion());
        startActivity(intent);
    }
}
