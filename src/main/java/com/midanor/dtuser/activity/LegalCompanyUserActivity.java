/*
 * Shows the signed-in legal user's company staff details as two groups of three rows: agent name,
 * ID number and phone, then the same for the legal representative. The list is built at once from
 * null fields, so the labels show before any data arrives. Each onResume asks the controller,
 * which was given this activity, for the legal info, or closes the screen if no one is logged in.
 * initUserData takes a LegalPersonalInfo, copies six values into fields and rebuilds all rows in
 * the shared mItems list that the adapter displays.
 */
package com.midanor.dtuser.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalPersonInfoController;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.LegalCommonSettingViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LegalCompanyUserActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvCompanyUserView;

    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Owned by this activity and handed to the adapter; initRecyclerData empties and refills it in
     * place instead of replacing it.
     */
    private Items mItems = new Items();
    private LegalPersonInfoController mLegalPersonInfoController;

    //user info
    private String mAgentName;
    /**
     * These six values stay null until initUserData receives a record whose data is non-null, and
     * initRecyclerData reads them as they are.
     */
    private String mAgentIdCode;
    private String mAgentPhone;
    private String mRepreName;
    private String mRepreIdCode;
    private String mReprePhone;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_company_user;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvCompanyUserView = findViewById(R.id.rv_company_user_view);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Needs findView to have run first, since mTvTitle is assigned there.
        mTvTitle.setText("企业人员信息");
        mLegalPersonInfoController = new LegalPersonInfoController(this);
        // Builds the list now, while the six value fields are still null.
        initRecyclerView();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details are fetched again each time the user comes back to
        // this screen.
        if (Tools.isLogin()) {
            // The controller is created in initView, so this guard covers a resume before that has
            // happened.
            if (mLegalPersonInfoController != null) {
                mLegalPersonInfoController.getLegalInfo();
            }
        } else {
            finish();
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter(mItems);
        LegalCommonSettingViewBinder legalCommonSettingViewBinder = new LegalCommonSettingViewBinder();
        // Every row is a CommonSettingInfo, so this one binder draws the whole list, title rows
        // included.
        mMultiTypeAdapter.register(CommonSettingInfo.class, legalCommonSettingViewBinder);
        mRvCompanyUserView.setLayoutManager(new LinearLayoutManager(this));
        mRvCompanyUserView.setAdapter(mMultiTypeAdapter);

        initRecyclerData();
    }

    public void initUserData(LegalPersonalInfo legalPersonalInfo) {
        // isDestroyed exists only from API 17, so on older devices the record is applied without
        // this check. Returning early keeps a late result from touching a finished screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        // A null record or null data leaves the earlier values and rows unchanged.
        if (legalPersonalInfo != null && legalPersonalInfo.getData() != null) {
            mAgentName = legalPersonalInfo.getData().getUsername();
            mAgentIdCode = legalPersonalInfo.getData().getIdnum();
            mAgentPhone = legalPersonalInfo.getData().getMobilephone();
            mRepreName = legalPersonalInfo.getData().getLegalRepresentative();
            mRepreIdCode = legalPersonalInfo.getData().getLegalIdCode();
            mReprePhone = legalPersonalInfo.getData().getLegalMobile();
            initRecyclerData();
        }
    }

    private void initRecyclerData() {
        //CommonSettingInfo 经办人参数设置
        CommonSettingInfo title1 = new CommonSettingInfo();
        // A title row also carries the group's first label and value, so each group is three rows,
        // not four.
        title1.setTitleShow(true);
        title1.setTvTitle("经办人信息");
        title1.setTvLeft("经办人");
        title1.setTvRight(mAgentName);

        CommonSettingInfo idCode = new CommonSettingInfo();
        idCode.setTvLeft("经办人身份证号");
        idCode.setTvRight(mAgentIdCode);

        CommonSettingInfo phone = new CommonSettingInfo();
        phone.setTvLeft("经办人手机号");
        phone.setTvRight(mAgentPhone);
        // The divider is turned off on the last row of each group.
        phone.setDividerShow(false);

        //CommonSettingInfo 法定代表人信息
        CommonSettingInfo title2 = new CommonSettingInfo();
        title2.setTitleShow(true);
        title2.setTvTitle("法定代表人信息");
        title2.setTvLeft("法定代表人");
        title2.setTvRight(mRepreName);

        CommonSettingInfo idCode2 = new CommonSettingInfo();
        idCode2.setTvLeft("法定代表人身份证号");
        idCode2.setTvRight(mRepreIdCode);

        CommonSettingInfo phone2 = new CommonSettingInfo();
        phone2.setTvLeft("法定代表人手机号");
        phone2.setTvRight(mReprePhone);
        phone2.setDividerShow(false);

        // Clearing first means repeated calls always leave exactly six rows, in the order agent
        // title, agent ID, agent phone, then the same three for the representative.
        mItems.clear();
        mItems.add(title1);
        mItems.add(idCode);
        mItems.add(phone);
        mItems.add(title2);
        mItems.add(idCode2);
        mItems.add(phone2);

        // The list object is the same one the adapter already holds, so the full
        // notifyDataSetChanged is what makes the new values appear.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
