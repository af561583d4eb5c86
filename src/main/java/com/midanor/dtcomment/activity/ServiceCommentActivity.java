/*
 * Hosts the comment fragment declared in the layout and gives it the service id from the launching
 * intent. initView depends on findView having run first, because it uses the title view and the
 * fragment found there. The back icon only finishes the activity.
 */
package com.midanor.dtcomment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtcomment.R;
import com.midanor.dtcomment.fragment.CommentFragment;

/**
 * 描述：评论
 */

@Router("ServiceCommentActivity")
public class ServiceCommentActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private CommentFragment mCommentFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_service_comment;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        // The fragment is declared statically in the layout and looked up by its id. The cast
        // fails if another fragment type sits at that id.
        mCommentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.dtcomment_fragment_comment);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("评价");
        // The key "serviceId" matches the extra that ServiceCommentListActivity puts in. If the
        // extra is absent, null is passed to the fragment.
        String appId = getIntent().getStringExtra("serviceId");
        mCommentFragment.setAppId(appId);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
