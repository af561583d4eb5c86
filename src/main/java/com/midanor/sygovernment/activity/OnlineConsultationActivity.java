/*
 * Shows the online-consultation screen with a fixed title and three tappable views: back closes
 * it, the search bar routes to the search screen, and the service text opens the URL held in
 * App.INTELLIGENT_SERVICE_URL. findView must bind the views before initListener registers this
 * activity as their shared click listener.
 */
package com.midanor.sygovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.sygovernment.R;

public class OnlineConsultationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlSearch;
    private TextView mTvService;

    @Override
    protected int initLayout() {
        return R.layout.activity_online_consulation;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mLlSearch = findViewById(R.id.ll_search);
        mTvService = findViewById(R.id.tv_service);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("在线咨询");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mTvService.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three views share this listener, so dispatch is by view id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                Routers.open(this, "router://SearchActivity");
                break;
            case R.id.tv_service:
                OpenUrlUtil.openUrl(this, App.INTELLIGENT_SERVICE_URL);
                break;
            default:break;
        }
    }
}
