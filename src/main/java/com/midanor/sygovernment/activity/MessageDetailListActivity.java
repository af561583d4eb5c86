/*
 * Shows one app's messages as a pull-to-refresh list, with a row layout per message type and a
 * footer once everything is loaded. initView builds the adapter, reads the app id and title from
 * the intent, asks MessageController for the first page and wires the pull handler. Pull-down
 * restarts at page 1, load-more asks for the current page, and initMoreMessageDetailData takes in
 * a new item list, decides whether more remain and moves the page forward.
 */
package com.midanor.sygovernment.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.component.MessageImageTextViewBinder;
import com.midanor.dtview.component.MessageImageViewBinder;
import com.midanor.dtview.component.MessagePayViewBinder;
import com.midanor.dtview.component.MessageProgressViewBinder;
import com.midanor.dtview.component.MessageTextViewBinder;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.MessageController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息详情列表
 */
public class MessageDetailListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private PtrLClassicFrameLayout mPrt;
    private RecyclerView mRvMessageDetailList;
    private String mTitle;
    private String mAppId;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;
    /**
     * page is the next page load-more will request, starting at 1; count is the page size.
     */
    private int page = 1;
    private int count = 10;
    private MessageController mMessageController;
    /**
     * Number of items in the last list taken in, counted before any footer is added.
     */
    private int mTotal;

    @Override
    protected int initLayout() {
        return R.layout.activity_message_detail_list;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mPrt = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
        mRvMessageDetailList = (RecyclerView) findViewById(R.id.rv_message_detail_list_view);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The adapter and binders are set up before the first request, and the intent is read
        // before the title is chosen.
        initMessageListView();
        getIntentData();
        // A missing or empty title falls back to the default "message details".
        if (Tools.isEmpty(mTitle)) {
            mTvTitle.setText("消息详情");
        } else {
            mTvTitle.setText(mTitle);
        }
        mItems = new Items();
        mMessageController = new MessageController(this);
        // The first request is fixed to page 1 and 10 items, the same as the starting values of
        // page and count.
        mMessageController.getMessageDetail(mAppId, 1, 10);
        initPrt();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    private void initMessageListView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        MessageTextViewBinder messageTextViewBinder = new MessageTextViewBinder();
        // Four binders show a header; the progress binder is left at its default.
        messageTextViewBinder.setShowHeader(true);

        MessageImageViewBinder messageImageViewBinder = new MessageImageViewBinder();
        messageImageViewBinder.setShowHeader(true);

        MessageImageTextViewBinder messageImageTextViewBinder = new MessageImageTextViewBinder();
        messageImageTextViewBinder.setShowHeader(true);

        MessagePayViewBinder messagePayViewBinder = new MessagePayViewBinder();
        messagePayViewBinder.setShowHeader(true);

        MessageProgressViewBinder messageProgressViewBinder = new MessageProgressViewBinder();

        // Each message bean goes to one of five binders by its messageType: "text", "image",
        // "image-text", "pay" and "process" pick their own, and any other or null type falls back
        // to the text binder.
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class).to(messageTextViewBinder, messageImageViewBinder,
                messageImageTextViewBinder, messagePayViewBinder, messageProgressViewBinder).withClassLinker(new ClassLinker<MessageInfo.DataBeanX.DataBean>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, ?>> index(@NonNull MessageInfo.DataBeanX.DataBean dataBean) {
                if ("text".equals(dataBean.getMessageType())) {
                    return MessageTextViewBinder.class;
                } else if ("image".equals(dataBean.getMessageType())) {
                    return MessageImageViewBinder.class;
                } else if ("image-text".equals(dataBean.getMessageType())) {
                    return MessageImageTextViewBinder.class;
                } else if ("pay".equals(dataBean.getMessageType())) {
                    return MessagePayViewBinder.class;
                } else if ("process".equals(dataBean.getMessageType())) {
                    return MessageProgressViewBinder.class;
                } else {
                    return MessageTextViewBinder.class;
                }
            }
        });
        // Footer rows get their own binder, so the end-of-list footer can sit in the same list as
        // messages.
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());

        mRvMessageDetailList.setLayoutManager(new LinearLayoutManager(this));
        mRvMessageDetailList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 6 dp gap above every row, the first included.
                outRect.top = Tools.dp2px(6);
            }
        });
        mRvMessageDetailList.setAdapter(mMultiTypeAdapter);
    }

    private void initPrt() {
        // Starts with pull-to-refresh only; initMoreMessageDetailData turns load-more on when more
        // items remain.
        mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
        mPrt.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the page that the last result advanced to.
                mMessageController.getMoreMessageDetail(mAppId, page, count, false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts over from page 1.
                page = 1;
                mMessageController.getMessageDetail(mAppId, page, count);
            }
        });
    }

    /**
     * With no intent, the app id and title stay null.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mAppId = getIntent().getStringExtra("appId");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Replaces the shown list with items and ends any running pull. When the item count reaches
     * total, a footer is appended and load-more is turned off; otherwise both modes are on and
     * page moves forward. Example: total 25 with 10 items gives BOTH and page 1 to 2; with 25
     * items the footer is added and page stays.
     */
    public void initMoreMessageDetailData(Items items, int total) {
        mItems = items;
        mPrt.refreshComplete();
        mTotal = mItems.size();
        if (mTotal >= total) {
            mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
            FooterInfo footerInfo = new FooterInfo();
            footerInfo.setTvFooterContent("没有更多动态内容了哦~");
            items.add(footerInfo);
        } else {
            mPrt.setMode(PtrFrameLayout.Mode.BOTH);
            page++;
        }
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
