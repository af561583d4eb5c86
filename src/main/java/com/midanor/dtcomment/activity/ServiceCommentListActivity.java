/*
 * Shows the comment list for one service and lets the user open the comment screen. initView reads
 * the service id and name from the intent, creates the comment controller and passes the id to the
 * list fragment. onResume reloads the first page on every return to the foreground. Tapping the
 * comment text sends users who are not logged in to the login route. Logged-in users get a status
 * request through the controller. getCommentStatusSuccess reads the returned flag. It either
 * starts ServiceCommentActivity with the same id and name or shows the server's error detail.
 */
package com.midanor.dtcomment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcomment.R;
import com.midanor.dtcomment.controller.CommentController;
import com.midanor.dtcomment.fragment.CommentListFragment;
import com.midanor.dtcomment.net.ServiceCommentStatusResp;
import com.midanor.dtrouter.Routers;

/**
 * 描述：评价详情
 */

@Router("ServiceCommentListActivity")
public class ServiceCommentListActivity extends BaseActivity {

    /**
     * Intent extra keys read by getIntentData. Callers must use the same strings.
     */
    public static final String SERVICE_ID = "serviceId";
    public static final String SERVICE_NAME = "serviceName";

    private CommentListFragment mFragment;
    private TextView mTextView;
    private CommentController mCommentController;
    private String mAppId;
    private String mAppName;
    private TextView mTvTitle;
    private ImageView mIvBack;

    @Override
    protected int initLayout() {
        return R.layout.activity_service_comment_list;
    }

    @Override
    protected void findView() {
        mFragment = (CommentListFragment) getSupportFragmentManager().findFragmentById(R.id.dtcomment_comment_list_fragment);
        mTextView = (TextView) findViewById(R.id.dtcomment_comment_tv_comment);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("评价详情");
        getIntentData();
        // The title text view above holds a fixed label. This call sets the activity title from
        // the service name, which may be null.
        setTitle(mAppName);
        mCommentController = new CommentController(this);
        mFragment.setAppId(mAppId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is requested on every resume, not only the first one. A comment posted in
        // ServiceCommentActivity therefore shows up once the user comes back here.
        mFragment.getData(1);
    }

    @Override
    protected void initListener() {
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.isLogin()) {
                    getCommentStatus(mAppId);
                } else {
                    Routers.open(ServiceCommentListActivity.this, "router://LoginActivity");
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getCommentStatus(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            // The id must be numeric text. A value like "12a" makes Integer.valueOf throw
            // NumberFormatException.
            mCommentController.getCommentStatus(Integer.valueOf(appId));
        }
    }

    public void getCommentStatusSuccess(ServiceCommentStatusResp response) {
        // Only a flag of exactly 1 allows commenting. Any other value, such as 0 or 2, takes the
        // else branch.
        boolean canEvaluateService = response.getData().getCanEvaluateService() == 1;
        if (canEvaluateService) {
            Intent intent = new Intent(this, ServiceCommentActivity.class);
            // Forwards the id under the "serviceId" key that ServiceCommentActivity reads.
            intent.putExtra("serviceId", mAppId);
            intent.putExtra("serviceName", mAppName);
            startActivity(intent);
        } else {
            // An empty or null error detail means nothing is shown to the user.
            if (!TextUtils.isEmpty(response.getErrorDetail())) {
                Tools.showToast(response.getErrorDetail());
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent both fields stay null, and the isEmpty check in getCommentStatus then
        // skips the request.
        if (intent != null) {
            mAppId = intent.getStringExtra(SERVICE_ID);
            mAppName = intent.getStringExtra(SERVICE_NAME);
        }
    }
}
