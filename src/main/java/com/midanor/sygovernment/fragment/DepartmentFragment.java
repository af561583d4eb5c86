/*
 * Shows department entries in a RecyclerView inside a pull-to-refresh layout, under a fixed bold
 * title. The base class calls findView, initView and updateView; initView creates the controller
 * with this fragment, then sets up the refresh layout and the adapter. The controller can hand
 * results back through setData, setMoreData and setRefreshLayoutStatus. One Items list is shared
 * by the adapter and the item decoration, so updates refill that list in place. Refresh and
 * load-more ask the controller for data and close their spinners after a fixed one-second delay.
 */
package com.midanor.sygovernment.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtview.component.DepartmentBottomViewBinder;
import com.midanor.dtview.component.DepartmentCenterViewBinder2;
import com.midanor.dtview.decoration.DepartmentItemDecoration;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.DepartmentController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DepartmentFragment extends BaseFragment {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvDepartment;
    private SmartRefreshLayout mSmartRefershDepartment;
    private MultiTypeAdapter mMultiTypeAdapter;
    private DepartmentController mDepartmentController;
    /**
     * Running total rather than a page number: each load-more adds 10 before requesting, so the
     * first request asks for 20 and the next for 30.
     */
    private int pageSize = 10;
    /**
     * This same instance is passed to the item decoration in initRecyclerView, so it must be
     * refilled, never reassigned, for the decoration to see current rows.
     */
    private Items mItems = new Items(3);

    @Override
    public void findView(View view) {
        mIvBack = view.findViewById(R.id.iv_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mSmartRefershDepartment = view.findViewById(R.id.smart_refresh_department);
        mRvDepartment = view.findViewById(R.id.rv_department);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("品牌馆");
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Until this runs, updateView returns without fetching.
        mDepartmentController = new DepartmentController(this);
        initPtr();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        DepartmentCenterViewBinder2 departmentCenterViewBinder = new DepartmentCenterViewBinder2();
        DepartmentBottomViewBinder departmentBottomViewBinder = new DepartmentBottomViewBinder();
        // Department rows use the center binder and DepartmentInfo rows the bottom binder; no
        // binder is registered here for any other class.
        mMultiTypeAdapter.register(Department.class, departmentCenterViewBinder);
        mMultiTypeAdapter.register(DepartmentInfo.class, departmentBottomViewBinder);
        mRvDepartment.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvDepartment.setAdapter(mMultiTypeAdapter);
        mRvDepartment.addItemDecoration(new DepartmentItemDecoration(mActivity, mItems));
    }

    private void initPtr() {
        mSmartRefershDepartment.setEnableRefresh(true);
        // Load-more starts off and is switched on only by setRefreshLayoutStatus once a non-empty
        // list arrives.
        mSmartRefershDepartment.setEnableLoadMore(false);//是否启用加载功能
        mSmartRefershDepartment.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        mSmartRefershDepartment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mDepartmentController.getRecDepartment();
                // The spinner closes after 1000 ms whether or not the requested data has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSmartRefershDepartment.finishRefresh();
                    }
                }, 1000);
            }
        });
        mSmartRefershDepartment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The count grows before the request, so a failed load still leaves the larger
                // total for the next attempt.
                pageSize += 10;
                mDepartmentController.getDepartmentInfo(pageSize, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSmartRefershDepartment.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void updateView() {
        // Guards calls made before initView has created the controller.
        if (mDepartmentController == null) {
            return;
        }
        mDepartmentController.getRecDepartment();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_department;
    }

    /**
     * Replaces every row; an empty list clears the screen.
     */
    public void setData(Items mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        mMultiTypeAdapter.setItems(this.mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setData: it replaces rather than appends, so the passed list must hold every row to
     * be shown.
     */
    public void setMoreData(Items mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        mMultiTypeAdapter.setItems(this.mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty result disables load-more, and any non-empty one enables it.
     */
    public void setRefreshLayoutStatus(Items items) {
        if (items == null || items.size() == 0) {
            mSmartRefershDepartment.setEnableLoadMore(false);
        } else {
            mSmartRefershDepartment.setEnableLoadMore(true);
        }
    }
}
