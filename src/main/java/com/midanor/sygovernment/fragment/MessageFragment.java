/*
 * Shows the signed-in user's message list in a pull-to-refresh RecyclerView, and swaps in an empty
 * panel when the user is logged out or has no messages. The views stored by findView are used by
 * initView, initListener and updateView. updateView picks the panel from the login state and asks
 * MessageController for page mPage with 10 rows. initMessageData takes the loaded rows into the
 * shared mItems list. A row tap reads that same list by the row's tag position, marks an unread
 * row as read and opens the detail screen.
 */
package com.midanor.sygovernment.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.dtview.component.MessageCommonViewBinder;
import com.midanor.dtview.view.DividerListItemDecoration;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.activity.MainActivity;
import com.midanor.sygovernment.activity.MessageDetailListActivity;
import com.midanor.sygovernment.controller.MessageController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessageFragment extends BaseFragment implements View.OnClickListener,
        MessageCommonViewBinder.onMessageCommonClickListener {
    private TextView mTvTitle;
    private FrameLayout mFlHeadLeft;
    private TextView mTvRightOfLeft;
    private PtrClassicFrameLayout mPtrMessageView;
    private RecyclerView mRvMessageView;
    private LinearLayout mLlEmpty;
    private TextView mTvTip;
    private TextView mTvLogin;
    private MultiTypeAdapter mMultiTypeAdapter;
    private MessageCommonViewBinder mMessageCommonViewBinder;

    private Items mItems;
    private MessageController mMessageController;
    /**
     * Starts at 1 and is only read by updateView; pull-to-refresh always asks for page 1 instead.
     */
    private int mPage = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void findView(View view) {
        mFlHeadLeft = (FrameLayout) view.findViewById(R.id.fl_left);
        mTvRightOfLeft = (TextView) view.findViewById(R.id.tv_rightOfLeft);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mPtrMessageView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_message_view);
        mRvMessageView = (RecyclerView) view.findViewById(R.id.rv_message_view);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mTvLogin = (TextView) view.findViewById(R.id.tv_login);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Inside MainActivity the back area is hidden; in any other host it is shown and finishes
        // that host activity when tapped.
        if (mActivity instanceof MainActivity) {
            mFlHeadLeft.setVisibility(View.GONE);
        } else {
            mFlHeadLeft.setVisibility(View.VISIBLE);
            mFlHeadLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
        mTvRightOfLeft.setVisibility(View.GONE);
        mTvTitle.setText("消息");

        //添加分割线
        Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_list_divider);
        // Draws the divider drawable between rows of the vertical list.
        mRvMessageView.addItemDecoration(new DividerListItemDecoration(mActivity, LinearLayoutManager.VERTICAL, drawable));

        // The refresh handler set up here reads mMessageController only when a refresh begins, so
        // the controller assigned a few lines below is in place by then.
        initPtr();
        initMessageView();
        mItems = new Items();
        // updateView checks this controller for null, so an updateView call before this point
        // shows the panels but fetches nothing.
        mMessageController = new MessageController(this);
    }

    @Override
    public void initListener() {
        mTvLogin.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // When logged out, the list is hidden and the empty panel shows the login link without the
        // tip text. When logged in, the empty panel is hidden and the first fetch is started.
        if (!Tools.isLogin()) {
            mPtrMessageView.setVisibility(View.GONE);
            mRvMessageView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.GONE);
            mPtrMessageView.setVisibility(View.VISIBLE);
            mRvMessageView.setVisibility(View.VISIBLE);
            if (mActivity != null && mMessageController != null) {
                mMessageController.fetchMessage(mPage, 10);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
        }
    }

    private void initPtr() {
        mPtrMessageView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrMessageView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads the first page of 10 rows, whatever mPage holds.
                mMessageController.fetchMessage(1, 10);
                // The spinner is closed after a fixed 2000 ms rather than when data arrives, and
                // the mode is set back to REFRESH.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrMessageView.refreshComplete();
                        mPtrMessageView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });
    }

    private void initMessageView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMessageCommonViewBinder = new MessageCommonViewBinder();
        mMessageCommonViewBinder.setArrowImgRes(R.drawable.ic_common_setting_right);
        mMessageCommonViewBinder.setOnMessageCommonClickListener(this);
        mMessageCommonViewBinder.setNotificationImgRes(R.drawable.ic_message_unread);
        // Only DataBean rows have a binder registered, so the items list is expected to hold
        // DataBean instances only.
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class, mMessageCommonViewBinder);
        mRvMessageView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMessageView.setAdapter(mMultiTypeAdapter);
    }

    public void initMessageData(Items itemsGroup) {
        // The given list object itself is kept, so onMessageCommonClick indexes into exactly the
        // rows that the adapter shows.
        mItems = itemsGroup;
        //暂无消息
        if (mItems.size() == 0) {
            mPtrMessageView.setVisibility(View.GONE);
            mRvMessageView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            // Builds a fresh adapter and binder and reattaches them before the new list is set.
            initMessageView();
            mMultiTypeAdapter.setItems(mItems);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageCommonClick(View view) {
        // The tag must hold an Integer adapter position; the unboxing cast fails on a null or
        // non-integer tag.
        int position = (int) view.getTag();
        MessageInfo.DataBeanX.DataBean dataBean = (MessageInfo.DataBeanX.DataBean) mItems.get(position);
        //修改未读消息的状态
        if (dataBean.getIsRead() == 0) {
            mMessageController.readMessage(dataBean.getAppId());
        }
        Intent intent = new Intent(mActivity, MessageDetailListActivity.class);
        intent.putExtra("appId", dataBean.getAppId());
        intent.putExtra("title", dataBean.getAppName());
        startActivity(intent);
    }
}
