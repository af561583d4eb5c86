/*
 * A screen whose only behavior is closing itself: the back icon, the back text and the finish text
 * each get a listener that calls finish(). findView must run before initListener, because the
 * listeners are attached to the views it looks up. A layout lacking any of those three ids would
 * make initListener throw a NullPointerException.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtuser.R;

/**
 * The three click listeners of this screen are the nested classes BackIconClickListener,
 * BackTextClickListener and FinishClickListener.
 */
public class AuthIdentitySuccessActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvPass;
    private TextView tvFinish;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_auth_identity_success;
    }

    @Override
    protected void findView() {
        // iv_left and tv_rightOfLeft are the same two ids that SetAvatarActivity also handles as
        // back buttons.
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // The three listeners differ only in type. Each keeps the activity in a final field, and
        // finish() removes this screen so the one beneath it in the task shows again.
        ivBack.setOnClickListener(new BackIconClickListener(this));
        tvBack.setOnClickListener(new BackTextClickListener(this));
        tvFinish.setOnClickListener(new FinishClickListener(this));
    }

    private static class BackIconClickListener implements View.OnClickListener {
        final AuthIdentitySuccessActivity activity;

        BackIconClickListener(AuthIdentitySuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    private static class BackTextClickListener implements View.OnClickListener {
        final AuthIdentitySuccessActivity activity;

        BackTextClickListener(AuthIdentitySuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    private static class FinishClickListener implements View.OnClickListener {
        final AuthIdentitySuccessActivity activity;

        FinishClickListener(AuthIdentitySuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
}
