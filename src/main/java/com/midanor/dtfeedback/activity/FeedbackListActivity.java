/*
 * Shows a paged list of feedback entries with pull-to-refresh and load-more, and opens
 * AddFeedbackActivity to add a new one. FeedbackListController is built with this activity and is
 * asked for data by fetchFeedback and fetchMoreFeedback. setFeedbackData and setMoreFeedbackData
 * are the public entry points for a first page and for a further page, and each first ends the
 * pull indicator. They share mData, mTotal and mPageId. setFeedbackData must have run with a
 * non-empty page before setMoreFeedbackData, because the latter appends to the list the former
 * stored.
 */
package com.midanor.dtfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackListAdapter;
import com.midanor.dtfeedback.controller.FeedbackListController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import java.util.List;

/**
 * @desc    意见反馈列表
 */
@Router("FeedbackListActivity")
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the add screen; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private static final int REQUEST = 6;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRvFeedback;
    private FeedbackListAdapter mFeedbackListAdapter;
    private FeedbackListController mFeedbackListController;
    private PtrLClassicFrameLayout mPrt;
    /**
     * Next page number handed to fetchMoreFeedback. It is reset to 2 whenever the list is
     * reloaded, so the first load-more asks for page 2, and it grows by one after each appended
     * page.
     */
    private int mPageId = 2;
    /**
     * Total entry count from the last first-page result, compared with mData's size to decide
     * whether more pages exist.
     */
    private int mTotal;
    private LinearLayout mLlEmpty;
    /**
     * The same list object is passed to the adapter, and setMoreFeedbackData appends to it in
     * place.
     */
    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_list;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mPrt = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
        mRvFeedback = (RecyclerView) findViewById(R.id.rv_feedback);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("意见反馈");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("新增");
        mTvRight.setTextColor(getResources().getColor(R.color.blue_14a6e0));

        mFeedbackListAdapter = new FeedbackListAdapter(this);
        mFeedbackListController = new FeedbackListController(this);
        mRvFeedback.setLayoutManager(new LinearLayoutManager(this));
        mRvFeedback.setAdapter(mFeedbackListAdapter);
        // The first load passes true, as does the reload after adding; pull-to-refresh passes
        // false.
        mFeedbackListController.fetchFeedback(true);
        initPrt();
    }

    /**
     * 初始化下拉刷新上提加载更多控件
     */
    private void initPrt() {
        // Starts with pull-down refresh only; setFeedbackData switches to BOTH so that pulling up
        // can load more.
        mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
        mPrt.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mFeedbackListController.fetchMoreFeedback(mPageId);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mFeedbackListController.fetchFeedback(false);
            }
        });
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void setFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.refreshComplete();
        if (data.getFeedbackDoList().size() > 0) {
            mTotal = data.getTotal();
            // Load-more is enabled only when the total exceeds 10. For example, a total of 25
            // gives BOTH mode with page 2 next, while a total of 8 leaves the mode as it was.
            if (mTotal > 10) {
                mPrt.setMode(PtrFrameLayout.Mode.BOTH);
                mPageId = 2;
            }
            mLlEmpty.setVisibility(View.GONE);
            mPrt.setVisibility(View.VISIBLE);
            mData = data.getFeedbackDoList();
            mFeedbackListAdapter.setData(mData);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mPrt.setVisibility(View.GONE);
        }
    }

    public void setMoreFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.refreshComplete();
        // The size is checked before appending. With 20 loaded of 25, the page is appended and
        // mPageId advances. With 25 of 25, the incoming page is dropped, load-more is switched off
        // and a toast is shown.
        if (mData.size() < mTotal) {
            mData.addAll(data.getFeedbackDoList());
            mFeedbackListAdapter.setData(mData);
            mPageId++;
        } else {
            mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
            Tools.showToast("没有更多了");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_right) {
            startActivityForResult(new Intent(this, AddFeedbackActivity.class), REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful add reloads the first page and restarts paging from page 2.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            mFeedbackListController.fetchFeedback(true);
            mPageId = 2;
        }
    }
}
