/*
 * Lists the enterprise authentication entry and shows whether it is already verified. initView
 * builds a one-item list through addCommon. Each onResume asks LegalAuthIdentityController for
 * authentication channels, or closes the page if the user is not logged in. initAuthStatus and
 * initFailAuthStatus set the entry's authed state from the server data or from a cached
 * preference, and both enable clicks. Item taps are ignored until one of them has run.
 */
package com.midanor.dtuser.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalAuthIdentityController;
import com.midanor.dtview.bean.AuthInfo;
import com.midanor.dtview.component.AuthViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 法人认证分类页面
 */
@Router("LegalAuthIdentityActivity")
public class LegalAuthIdentityActivity extends BaseActivity implements View.OnClickListener, AuthViewBinder.OnAuthClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvAuth;

    /**
     * Index 0 is the enterprise entry added by addCommon. The status methods cast mItems.get(0)
     * directly, so that item must exist before they run.
     */
    private Items mItems = new Items(7);
    private List<ChannelInfo.DataBean> dataBeanList;
    private MultiTypeAdapter mMultiTypeAdapter;
    private String title;
    private boolean isIdAuthed;
    /**
     * Stays false until initAuthStatus or initFailAuthStatus runs. Until then, taps show a
     * "syncing" toast.
     */
    private boolean clickable;
    private LegalAuthIdentityController mLegalAuthIdentityController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_auth_identity;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvAuth = findViewById(R.id.rv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的认证");
        mLegalAuthIdentityController = new LegalAuthIdentityController(this);
        initRecyclerView();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request repeats on every resume, so the status refreshes when the user returns to
        // this page.
        if (Tools.isLogin()) {
            if (mLegalAuthIdentityController != null) {
                mLegalAuthIdentityController.getAuthenticationChannel();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter(mItems, 7);
        AuthViewBinder authViewBinder = new AuthViewBinder();
        authViewBinder.setListener(this);
        mMultiTypeAdapter.register(AuthInfo.class, authViewBinder);
        mRvAuth.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp below the last item only. With the single entry, position 0 equals size - 1
        // and gets the bottom offset.
        mRvAuth.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == mItems.size() - 1) {
                    outRect.bottom = Tools.dp2px(10.0F);
                }
            }
        });
        mRvAuth.setAdapter(mMultiTypeAdapter);
        addCommon();
    }

    /**
     * Creates the one entry whose authed flag the status methods later change. The adapter is
     * given the same mItems instance it already holds.
     */
    private void addCommon() {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setId("1");
        authInfo.setInfo("初级认证");
        authInfo.setResId(R.drawable.dtuser_ic_company_auth);
        authInfo.setText("企业信息认证");
        mItems.add(authInfo);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化认证分类页面的认证状态
     */
    public void initAuthStatus(ChannelInfo channelInfo) {
        // Clicks are enabled even when the data is null or empty. In that case the entry is shown
        // as not authed and the cached flag is left unchanged.
        clickable = true;
        AuthInfo item0 = (AuthInfo) mItems.get(0);
        if (channelInfo != null && channelInfo.getData() != null && !channelInfo.getData().isEmpty()) {
            dataBeanList = channelInfo.getData();
            if (isAuthed(1)) {
                isIdAuthed = true;
                // Caches the result under the key "1", which initFailAuthStatus reads back when
                // the server data cannot be used.
                SharedPreferencesUtil.putBoolean("1", true);
                item0.setAuthed(true);

            } else {
                isIdAuthed = false;
                SharedPreferencesUtil.putBoolean("1", false);
                item0.setAuthed(false);
            }

            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            isIdAuthed = false;
            item0.setAuthed(false);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Linear scan that returns the first entry whose channel matches, or null. It reads
     * dataBeanList, which is set only in initAuthStatus just before isAuthed is called.
     */
    private ChannelInfo.DataBean getAuthenticationChannel(int channel) {
        for (ChannelInfo.DataBean s : dataBeanList) {
            if (channel == s.getAuthenticationChannel()) {
                return s;
            }
        }
        return null;
    }

    private boolean isAuthed(int authienticationChannel) {
        ChannelInfo.DataBean s = getAuthenticationChannel(authienticationChannel);
        // 1 表示认证成功
        return s != null && 1 == s.getAuthenticationResult();
    }


    /**
     * Double taps and taps before the status is known are dropped, and an already authed entry
     * does nothing.
     */
    @Override
    public void onClick(int position) {
        if (Tools.isFastDoubleClick()) {
            return;
        }
        if (!clickable) {
            Tools.showToast("同步数据中，请稍候...");
            return;
        }
        AuthInfo authInfo = (AuthInfo) mItems.get(position);
        if (authInfo.isAuthed()) {
            return;
        }
        if (position == 0) {
            title = "企业信息认证";
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Falls back to the last cached result under key "1", with default false. An entry is
     * therefore shown as authed after a failed fetch only if an earlier successful fetch stored
     * true.
     */
    public void initFailAuthStatus() {
        clickable = true;
        isIdAuthed = SharedPreferencesUtil.getBoolean("1", false);
        AuthInfo item0 = (AuthInfo) mItems.get(0);
        item0.setAuthed(isIdAuthed);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
