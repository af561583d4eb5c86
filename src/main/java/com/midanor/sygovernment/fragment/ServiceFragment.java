/*
 * Shows a pull-to-refresh list of service application entries with a search bar on top, and sends
 * search taps to router pages. The view is bound in findView and the list in initView, which also
 * creates a ServiceController bound to this fragment. updateView and every pull-to-refresh ask
 * that controller for data for the stored city code. initServiceData swaps the list contents for
 * whatever Items it is given, so it needs initRecyclerView to have run first. The refresh handler
 * and the click listener both rely on the fields bound in findView.
 */
package com.midanor.sygovernment.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.AllAppH2PlusViewBinder;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.ServiceController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTvTitle;
    private FrameLayout mFlHeadLeft;
    private TextView mTvSearch;
    private ImageView mIvSearchVoice;
    private PtrClassicFrameLayout mPtrServiceView;
    private RecyclerView mRvServiceView;
    private ServiceController mServiceController;
    private MultiTypeAdapter mMultiTypeAdapter;
    private TextView mTvRightOfLeft;

    /**
     * Only the search views, the refresh layout and the list are bound here; initPtr,
     * initRecyclerView and initListener dereference them, so this binding has to happen before
     * those run.
     */
    @Override
    public void findView(View view) {
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mIvSearchVoice = (ImageView) view.findViewById(R.id.iv_search_voice);
        mPtrServiceView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_service_view);
        mRvServiceView = (RecyclerView) view.findViewById(R.id.rv_service_view);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service;
    }

    /**
     * The refresh handler reads mServiceController only when a refresh starts, so creating the
     * controller after initPtr still works as long as no refresh starts before this method
     * returns.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initPtr();
        initRecyclerView();
        mServiceController = new ServiceController(this);
    }

    @Override
    public void initListener() {
        mTvSearch.setOnClickListener(this);
        mIvSearchVoice.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // Nothing is fetched while the fragment has no activity or before initView has created the
        // controller.
        if (mActivity != null && mServiceController != null) {
            mServiceController.fetchUserInfo();
            // The city code is read fresh on each update, so a changed preference takes effect on
            // the next call; "210199" is used when none is stored.
            String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
            mServiceController.fetchServiceAppData(cityCode);
        }
    }

    private void initPtr() {
        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrServiceView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //获取应用服务信息
                String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
                mServiceController.fetchServiceAppData(cityCode);
                // The spinner is dismissed after a fixed 2000 ms whether or not the fetch has
                // finished, and the mode is set back to REFRESH.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrServiceView.refreshComplete();
                        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // More-link and built-in decoration are turned off here because list spacing comes from
        // the item decoration added below.
        AllAppH2PlusViewBinder allAppH2PlusViewBinder = new AllAppH2PlusViewBinder();
        allAppH2PlusViewBinder.setShowMore(false);
        allAppH2PlusViewBinder.setShowDecoration(false);
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, allAppH2PlusViewBinder);
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        mRvServiceView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvServiceView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets 10dp above and below, middle items 10dp below, and the last
                // item 23dp below. For example, with 3 items, position 0 gets 10/10, position 1
                // gets 10 and position 2 gets 23; a single item takes the first branch and gets
                // only 10/10.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = Tools.dp2px(10f);
                    outRect.bottom = Tools.dp2px(10f);
                } else if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(10f);
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(23f);
                }
            }
        });
        mRvServiceView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Replaces the whole list and redraws every row rather than computing a diff.
     */
    public void initServiceData(Items serviceData) {
        mMultiTypeAdapter.setItems(serviceData);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                //转跳到搜索界面
                Routers.open(mActivity, "router://SearchActivity");
                break;
            case R.id.iv_search_voice:
                //转跳到语音搜索界面
                Routers.open(mActivity, "router://SearchVoiceActivity");
                break;
            default:
                break;
        }
    }
}
