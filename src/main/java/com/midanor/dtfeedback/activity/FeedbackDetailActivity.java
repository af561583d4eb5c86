/*
 * Shows one feedback entry that arrives as JSON in the "FeedbackDetail" extra: its creation time
 * and text, a reply block when its status is nonzero, and a three-column grid of its images.
 * getIntentData must run first in initView, because every view set afterwards reads the mData,
 * mImages and mState fields it fills.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackDetailAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈详情
 */
public class FeedbackDetailActivity extends BaseActivity {
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvImg;
    private TextView mTvReplyTime;
    private TextView mTvReplyContent;
    private LinearLayout mLlReply;
    private TextView mTvTime;
    private TextView mTvContent;
    /**
     * Parsed from the intent extra with Gson.
     */
    private FeedbackInfo.DataBean.FeedbackDoListBean mData;
    /**
     * Entries from the semicolon-separated image field, with empty entries removed.
     */
    private List<String> mImages;
    /**
     * Entry status. 0 hides the reply block, and any other value shows it.
     */
    private int mState;


    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_detail;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRvImg = (RecyclerView) findViewById(R.id.rv_img);
        mTvReplyContent = (TextView) findViewById(R.id.tv_reply);
        mTvReplyTime = (TextView) findViewById(R.id.tv_replyTime);
        mLlReply = (LinearLayout) findViewById(R.id.ll_reply);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        mTvTitle.setText("详情");
        mTvTime.setText(DateUtil.dateToSecondString(mData.getCreateTime()));
        mTvContent.setText(mData.getContent());
        mTvReplyTime.setText(DateUtil.dateToSecondString(mData.getReplyTime()));
        // A null response is shown as empty text.
        mTvReplyContent.setText(mData.getResponse() == null ? "" : mData.getResponse());
        mLlReply.setVisibility(mState == 0 ? View.GONE : View.VISIBLE);
        // The grid is hidden when no image is left after splitting.
        mRvImg.setVisibility(mImages.size() == 0 ? View.GONE : View.VISIBLE);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mRvImg.setLayoutManager(mGridLayoutManager);
        mRvImg.setAdapter(new FeedbackDetailAdapter(mImages, this));
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mImages = new ArrayList<>();
        String data = getIntent().getStringExtra("FeedbackDetail");
        mData = new Gson().fromJson(data, FeedbackInfo.DataBean.FeedbackDoListBean.class);
        // Example: "a.jpg;;b.jpg;" splits into a.jpg, "" and b.jpg, because split drops trailing
        // empty strings. The empty middle entry is then skipped, leaving two images.
        String[] images = mData.getImage().split(";");
        for (String image : images) {
            if (image.equals("")) {
                continue;
            }
            mImages.add(image);
        }
        mState = mData.getStatus();
    }
}
