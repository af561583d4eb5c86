/*
 * Shows a three-column grid of exhibition entries for the saved city and closes with a fade-out.
 * On every resume the controller is asked for data, and initViewData receives the result, refills
 * the grid and reveals the cancel label. Both the cancel label and the back key end the screen
 * with the same fade-out.
 */
package com.midanor.sygovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.adapter.FindGovernmentAdapter;
import com.midanor.sygovernment.controller.FindGovernmentController;

import java.util.ArrayList;
import java.util.List;

public class FindGovernmentActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRvFindGovernmentView;

    private FindGovernmentController mFindGovernmentController;
    private TextView mTvCancel;

    private List<ExhibitionInfo.Exhibition> mExhibitionList;

    private FindGovernmentAdapter mFindGovernmentAdapter;

    @Override
    protected void findView() {
        setChangeStatusBar(true);
        mRvFindGovernmentView = findViewById(R.id.rv_find_government_view);
        mTvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mExhibitionList = new ArrayList<>();
        initRecyclerView();

        mFindGovernmentController = new FindGovernmentController(this);
    }

    @Override
    protected void initListener() {
        mTvCancel.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // If no city code was saved, "210199" is used; the code and the fixed value 93 are sent on
        // every resume, so returning to this screen fetches again.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        // The fetch is skipped while the controller has not been created yet.
        if (mFindGovernmentController != null) {
            mFindGovernmentController.fetchHotServiceData(cityCode, 93);
        }
    }

    private void initRecyclerView() {
        mFindGovernmentAdapter = new FindGovernmentAdapter(mExhibitionList, this);
        mRvFindGovernmentView.setLayoutManager(new GridLayoutManager(this, 3));
        mRvFindGovernmentView.setAdapter(mFindGovernmentAdapter);
    }

    public void initViewData(ExhibitionInfo exhibitionInfo) {
        // The list is emptied and refilled in place rather than replaced, and notifyDataSetChanged
        // then redraws every grid cell.
        mExhibitionList.clear();
        mExhibitionList.addAll(exhibitionInfo.getData());
        mFindGovernmentAdapter.notifyDataSetChanged();
        // The cancel label is shown only after data has arrived.
        mTvCancel.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_find_government;
    }

    @Override
    public void onClick(View v) {
        finish();
        // Called right after finish so it applies to this close: 0 gives the revealed screen no
        // enter animation while this one fades out.
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The same fade-out as the cancel label, so both ways of leaving look alike.
        overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
