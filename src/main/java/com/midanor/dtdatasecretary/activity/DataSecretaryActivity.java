/*
 * Builds the data-secretary list of real-name rows, basic personal info rows and property rows,
 * and routes a row tap to either an edit screen or the guide screen. On each resume it asks
 * DataSecretaryController for the user's info. The public initUserBasicInfo and
 * initUserSecretaryInfo fill the fields, but only the latter rebuilds the list, so basic info must
 * be set first for the real-name rows to show it. For each item, a mHas flag records whether the
 * server returned an entry, a mSecret field holds the row's right-hand text, and detail fields
 * hold the values forwarded to the edit screens.
 */
package com.midanor.dtdatasecretary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DataSecretaryInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdatasecretary.R;
import com.midanor.dtdatasecretary.controller.DataSecretaryController;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.component.SecretaryCommonSettingViewBinder;
import com.midanor.dtview.holder.SecretaryCommonSettingViewHolder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * description:数据秘书
 */

@Router("DataSecretaryActivity")
public class DataSecretaryActivity extends BaseActivity implements SecretaryCommonSettingViewHolder.onSettingClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private SecretaryCommonSettingViewBinder mCommonSettingViewBinder;

    private DataSecretaryController mDataSecretaryController;

    /**
     * One reused list, cleared and refilled on every rebuild and handed to the adapter through
     * setItems.
     */
    private Items mItems = new Items();

    /**
     * Real-name values, with "无" replacing missing ones; set only by initUserBasicInfo, never by
     * the list rebuild.
     */
    private String mName;
    private String mId;
    private String mPhone;
    /**
     * Each mSecret field here and below holds the right-hand row text: the server display text
     * when the item exists, otherwise "去添加". The unprefixed field next to it holds the raw value
     * forwarded to the edit screen.
     */
    private String mSecretAddress;
    //通讯地址
    private String mAddress;
    private String mSecretWorkPlace;
    //工作单位
    private String mWorkPlace;
    private String mSecretDiplomaSchool;
    //学历
    private String mArea;
    /**
     * mArea through mGraduateTime all come from the single "education" entry and travel together
     * to ChangeDiplomaActivity.
     */
    private String mSchool;
    private String mCurrentStatus;
    private String mDegree;
    private String mGraduateTime;
    private String mSecretMaritalStatus;
    //婚姻状况
    private String mMaritalStatus;
    private String mSecretEmail;
    private String mEmail;
    private String mSecretPassport;
    private String mPassport;
    private String mSecretDriverLicense;
    private String mDriverLicense;
    private String mSecretDrivingLicense;
    private String mDrivingLicense;
    private String mSecretCarInfo;
    private String mCarNumber;
    private String mCarColor;
    private String mCarBrand;
    private String mSecretHouseInfo;
    private String mHouseNumber;
    private String mRealEstate;

    /**
     * Server entries, one per info type. Assigned only when the response is non-empty; getData is
     * only called on that same path, after the assignment.
     */
    private List<DataSecretaryInfo.DataBean> mData;

    /**
     * The flags decide the tap path in onSettingClick: false opens the guide screen, true opens
     * the matching edit screen with the stored details. Detail fields are not cleared when an item
     * disappears on a later fetch, but the false flag keeps them from being forwarded.
     */
    private boolean mHasAddress;
    private boolean mHasWorkPlace;
    private boolean mHasDiplomaSchool;
    private boolean mHasMaritalStatus;
    private boolean mHasEmail;
    private boolean mHasPassport;
    private boolean mHasDriverLicense;
    private boolean mHasDrivingLicense;
    private boolean mHasCar;
    private boolean mHasHouse;

    /**
     * Title of the item being sent to the guide screen; each caller sets it just before
     * goToGuideActivity reads it.
     */
    private String mTitle = "";

    @Override
    protected int initLayout() {
        return R.layout.dtdatasecretary_activity_data_secretary;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvView = (RecyclerView) findViewById(R.id.rv_data_secretary);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数据秘书");

        // Created here with this activity; onResume uses it for every fetch.
        mDataSecretaryController = new DataSecretaryController(this);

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

    /**
     * Fetching on every resume, not just once, lets changes made on the edit and add screens show
     * when the user returns. The null check skips the fetch if the controller has not been created
     * yet; logged-out users leave the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Tools.isLogin()) {

            if (mDataSecretaryController != null) {
                mDataSecretaryController.getUserBasicInfo();
            }
        } else {
            finish();
        }
    }

    /**
     * Two row types: CommonSettingInfo rows, whose binder reports taps back here through
     * onSettingClick, and one FooterInfo row at the end. Both must be registered before items of
     * those classes reach the adapter.
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mCommonSettingViewBinder = new SecretaryCommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());

        mRvView.setLayoutManager(new LinearLayoutManager(this));
        mRvView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Uses "无" for a null response, null data, or any empty field. For example, data with an empty
     * idnum but a username gives mId "无" and mName the username. It does not redraw the list; the
     * values appear at the next initRecyclerViewData.
     */
    public void initUserBasicInfo(PersonalSettingInfo personalPageInfo) {
        if (personalPageInfo == null || personalPageInfo.getData() == null) {
            mName = "无";
            mId = "无";
            mPhone = "无";
            return;
        }

        mId = Tools.isEmpty(personalPageInfo.getData().getIdnum()) ? "无" : personalPageInfo.getData().getIdnum();
        mName = Tools.isEmpty(personalPageInfo.getData().getUsername()) ? "无" : personalPageInfo.getData().getUsername();
        mPhone = Tools.isEmpty(personalPageInfo.getData().getMobilephone()) ? "无" : personalPageInfo.getData().getMobilephone();

    }

    /**
     * A null, null-data or empty response resets all ten items to not-present with the "去添加" text.
     * Otherwise each info type is looked up by key and either copied (flag true, display text,
     * details) or reset. Either way the list is rebuilt at the end, picking up whatever real-name
     * values are already set.
     */
    public void initUserSecretaryInfo(DataSecretaryInfo dataSecretaryInfo) {
        if (dataSecretaryInfo == null || dataSecretaryInfo.getData() == null || dataSecretaryInfo.getData().size() == 0) {
            mHasAddress = false;
            mHasWorkPlace = false;
            mHasDiplomaSchool = false;
            mHasMaritalStatus = false;
            mHasEmail = false;
            mHasPassport = false;
            mHasDriverLicense = false;
            mHasDrivingLicense = false;
            mHasCar = false;
            mHasHouse = false;

            mSecretAddress = "去添加";
            mSecretWorkPlace = "去添加";
            mSecretDiplomaSchool = "去添加";
            mSecretMaritalStatus = "去添加";
            mSecretEmail = "去添加";
            mSecretPassport = "去添加";
            mSecretDriverLicense = "去添加";
            mSecretDrivingLicense = "去添加";
            mSecretCarInfo = "去添加";
            mSecretHouseInfo = "去添加";
        } else {

            mData = dataSecretaryInfo.getData();

            // Each getter call repeats the lookup, rescanning mData; the blocks only read, so
            // every lookup for a key returns the same entry.
            if (null != getData("telAddress")) {
                mHasAddress = true;
                mSecretAddress = getData("telAddress").getDisText();
                mAddress = getData("telAddress").getAddress();
            } else {
                mHasAddress = false;
                mSecretAddress = "去添加";
            }

            if (null != getData("workAddress")) {
                mHasWorkPlace = true;
                mSecretWorkPlace = getData("workAddress").getDisText();
                mWorkPlace = getData("workAddress").getAddress();
            } else {
                mHasWorkPlace = false;
                mSecretWorkPlace = "去添加";
            }

            // Education supplies five details: address as area, college, state, education level
            // and graduation time.
            if (null != getData("education")) {
                mHasDiplomaSchool = true;
                mSecretDiplomaSchool = getData("education").getDisText();
                mArea = getData("education").getAddress();
                mSchool = getData("education").getCollege();
                mCurrentStatus = getData("education").getState();
                mDegree = getData("education").getEducationLevel();
                mGraduateTime = getData("education").getTime();
            } else {
                mHasDiplomaSchool = false;
                mSecretDiplomaSchool = "去添加";
            }

            // For marriage the forwarded value is the entry's state, which
            // ChangeMaritalStatusActivity shows and passes on under "status".
            if (null != getData("marriage")) {
                mHasMaritalStatus = true;
                mSecretMaritalStatus = getData("marriage").getDisText();
                mMaritalStatus = getData("marriage").getState();
            } else {
                mHasMaritalStatus = false;
                mSecretMaritalStatus = "去添加";
            }

            if (null != getData("email")) {
                mHasEmail = true;
                mSecretEmail = getData("email").getDisText();
                mEmail = getData("email").getEmail();
            } else {
                mHasEmail = false;
                mSecretEmail = "去添加";
            }

            // Passport, driver license and driving license each keep only their number from
            // getCardNum.
            if (null != getData("passport")) {
                mHasPassport = true;
                mSecretPassport = getData("passport").getDisText();
                mPassport = getData("passport").getCardNum();
            } else {
                mHasPassport = false;
                mSecretPassport = "去添加";
            }

            if (null != getData("driverLicense")) {
                mHasDriverLicense = true;
                mSecretDriverLicense = getData("driverLicense").getDisText();
                mDriverLicense = getData("driverLicense").getCardNum();
            } else {
                mHasDriverLicense = false;
                mSecretDriverLicense = "去添加";
            }

            if (null != getData("drivingLicense")) {
                mHasDrivingLicense = true;
                mSecretDrivingLicense = getData("drivingLicense").getDisText();
                mDrivingLicense = getData("drivingLicense").getCardNum();
            } else {
                mHasDrivingLicense = false;
                mSecretDrivingLicense = "去添加";
            }

            // Car keeps plate, colour and brand; house below keeps the card number plus the
            // certificate number.
            if (null != getData("carInfo")) {
                mHasCar = true;
                mSecretCarInfo = getData("carInfo").getDisText();
                mCarNumber = getData("carInfo").getLicensePlate();
                mCarColor = getData("carInfo").getColour();
                mCarBrand = getData("carInfo").getBrand();
            } else {
                mHasCar = false;
                mSecretCarInfo = "去添加";
            }

            if (null != getData("houseProperty")) {
                mHasHouse = true;
                mSecretHouseInfo = getData("houseProperty").getDisText();
                mHouseNumber = getData("houseProperty").getCardNum();
                mRealEstate = getData("houseProperty").getCertificateNum();
            } else {
                mHasHouse = false;
                mSecretHouseInfo = "去添加";
            }
        }

        initRecyclerViewData();
    }

    /**
     * Linear scan returning the first entry whose infoType equals the key, so with duplicate types
     * the earliest wins; null when none match. Requires mData non-null. An entry with a null
     * infoType never matches, since equals is called on the key.
     */
    private DataSecretaryInfo.DataBean getData(String infoType) {
        for (DataSecretaryInfo.DataBean dataBean : mData) {
            if (infoType.equals(dataBean.getInfoType())) {
                return dataBean;
            }
        }

        return null;
    }


    /**
     * Rebuilds all fourteen rows from the current fields: three real-name rows with the right
     * image hidden, eight basic-info rows, two property rows and a footer. The first row of each
     * section turns on its section title and the last turns off its divider (phone, driving
     * license, house). Row order here is the on-screen order.
     */
    public void initRecyclerViewData() {
        CommonSettingInfo commonSettingName = new CommonSettingInfo();
        commonSettingName.setTitleShow(true);
        commonSettingName.setTvTitle("实名注册信息");
        commonSettingName.setTvLeft("姓名");
        commonSettingName.setRightImgShow(false);
        commonSettingName.setTvRight(mName);

        CommonSettingInfo commonSettingId = new CommonSettingInfo();
        commonSettingId.setTvLeft("身份证号");
        commonSettingId.setRightImgShow(false);
        commonSettingId.setTvRight(mId);

        CommonSettingInfo commonSettingPhone = new CommonSettingInfo();
        commonSettingPhone.setTvLeft("手机号");
        commonSettingPhone.setTvRight(mPhone);
        commonSettingPhone.setRightImgShow(false);
        commonSettingPhone.setDividerShow(false);

        // The left labels from here on are spelled exactly like the case labels in onSettingClick
        // and the titles GuideActivity matches.
        CommonSettingInfo commonSettingAddress = new CommonSettingInfo();
        commonSettingAddress.setTitleShow(true);
        commonSettingAddress.setTvTitle("个人基础信息");
        commonSettingAddress.setTvLeft("通讯地址");
        commonSettingAddress.setTvRight(mSecretAddress);

        CommonSettingInfo commonSettingWorkPlace = new CommonSettingInfo();
        commonSettingWorkPlace.setTvLeft("工作单位");
        commonSettingWorkPlace.setTvRight(mSecretWorkPlace);

        CommonSettingInfo commonSettingDiplomaSchool = new CommonSettingInfo();
        commonSettingDiplomaSchool.setTvLeft("学历学校");
        commonSettingDiplomaSchool.setTvRight(mSecretDiplomaSchool);

        CommonSettingInfo commonSettingMaritalStatus = new CommonSettingInfo();
        commonSettingMaritalStatus.setTvLeft("婚姻状况");
        commonSettingMaritalStatus.setTvRight(mSecretMaritalStatus);

        CommonSettingInfo commonSettingEmail = new CommonSettingInfo();
        commonSettingEmail.setTvLeft("邮箱");
        commonSettingEmail.setTvRight(mSecretEmail);

        CommonSettingInfo commonSettingPassport = new CommonSettingInfo();
        commonSettingPassport.setTvLeft("护照");
        commonSettingPassport.setTvRight(mSecretPassport);

        CommonSettingInfo commonSettingLicence = new CommonSettingInfo();
        commonSettingLicence.setTvLeft("驾驶证");
        commonSettingLicence.setTvRight(mSecretDriverLicense);

        CommonSettingInfo commonSettingDriveLicence = new CommonSettingInfo();
        commonSettingDriveLicence.setTvLeft("行驶证");
        commonSettingDriveLicence.setTvRight(mSecretDrivingLicense);
        commonSettingDriveLicence.setDividerShow(false);


        CommonSettingInfo commonSettingCarInfo = new CommonSettingInfo();
        commonSettingCarInfo.setTitleShow(true);
        commonSettingCarInfo.setTvTitle("个人财产信息");
        commonSettingCarInfo.setTvLeft("车辆信息");
        commonSettingCarInfo.setTvRight(mSecretCarInfo);

        CommonSettingInfo commonSettingHouseInfo = new CommonSettingInfo();
        commonSettingHouseInfo.setTvLeft("房产信息");
        commonSettingHouseInfo.setTvRight(mSecretHouseInfo);
        commonSettingHouseInfo.setDividerShow(false);

        FooterInfo footerInfo = new FooterInfo();

        // Clearing and refilling the same Items instance keeps the adapter on one list;
        // initSecretaryInfoData then redraws every row.
        mItems.clear();
        mItems.add(commonSettingName);
        mItems.add(commonSettingId);
        mItems.add(commonSettingPhone);
        mItems.add(commonSettingAddress);
        mItems.add(commonSettingWorkPlace);
        mItems.add(commonSettingDiplomaSchool);
        mItems.add(commonSettingMaritalStatus);
        mItems.add(commonSettingEmail);
        mItems.add(commonSettingPassport);
        mItems.add(commonSettingLicence);
        mItems.add(commonSettingDriveLicence);
        mItems.add(commonSettingCarInfo);
        mItems.add(commonSettingHouseInfo);
        mItems.add(footerInfo);

        initSecretaryInfoData(mItems);
    }

    private void initSecretaryInfoData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The view's tag is cast to String and matched against the row labels; an unmatched tag does
     * nothing. A missing item stores its label in mTitle and goes to the guide screen; an existing
     * one opens an edit screen with the stored details. Address, work place, email, passport and
     * both licences share ChangeAddressActivity, distinguished by "title" with the value under
     * "info".
     */
    @Override
    public void onSettingClick(View view) {
        String tag = (String) view.getTag();

        switch (tag) {
            case "通讯地址":

                if (!mHasAddress) {
                    mTitle = "通讯地址";
                    goToGuideActivity();
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("info", mAddress);
                    bundle1.putString("title", "通讯地址");
                    turnToNextActivity(ChangeAddressActivity.class, bundle1);
                }

                break;
            case "工作单位":

                if (!mHasWorkPlace) {
                    mTitle = "工作单位";
                    goToGuideActivity();
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("info", mWorkPlace);
                    bundle2.putString("title", "工作单位");
                    turnToNextActivity(ChangeAddressActivity.class, bundle2);
                }

                break;
            case "学历学校":

                if (!mHasDiplomaSchool) {
                    mTitle = "学历学校";
                    goToGuideActivity();
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("area", mArea);
                    bundle3.putString("school", mSchool);
                    bundle3.putString("currentStatus", mCurrentStatus);
                    bundle3.putString("degree", mDegree);
                    bundle3.putString("graduateTime", mGraduateTime);
                    turnToNextActivity(ChangeDiplomaActivity.class, bundle3);
                }

                break;
            case "婚姻状况":
                if (!mHasMaritalStatus) {
                    mTitle = "婚姻状况";
                    goToGuideActivity();

                } else {
                    Bundle bundle4 = new Bundle();
                    // "status" is the key ChangeMaritalStatusActivity reads in getIntentData.
                    bundle4.putString("status", mMaritalStatus);
                    turnToNextActivity(ChangeMaritalStatusActivity.class, bundle4);
                }
                break;
            case "邮箱":
                if (!mHasEmail) {
                    mTitle = "邮箱";
                    goToGuideActivity();

                } else {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("info", mEmail);
                    bundle5.putString("title", "邮箱");
                    turnToNextActivity(ChangeAddressActivity.class, bundle5);
                }

                break;
            case "护照":

                if (!mHasPassport) {
                    mTitle = "护照";
                    goToGuideActivity();
                } else {
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("info", mPassport);
                    bundle6.putString("title", "护照");
                    turnToNextActivity(ChangeAddressActivity.class, bundle6);
                }

                break;
            case "驾驶证":
                if (!mHasDriverLicense) {
                    mTitle = "驾驶证";
                    goToGuideActivity();

                } else {
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("info", mDriverLicense);
                    bundle7.putString("title", "驾驶证");
                    turnToNextActivity(ChangeAddressActivity.class, bundle7);
                }

                break;
            case "行驶证":
                if (!mHasDrivingLicense) {
                    mTitle = "行驶证";
                    goToGuideActivity();

                } else {
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("info", mDrivingLicense);
                    bundle8.putString("title", "行驶证");
                    turnToNextActivity(ChangeAddressActivity.class, bundle8);
                }

                break;
            case "车辆信息":

                if (!mHasCar) {
                    mTitle = "车辆信息";
                    goToGuideActivity();

                } else {
                    // Car and house get dedicated edit screens with one extra per detail rather
                    // than the shared "info"/"title" pair.
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("carNumber", mCarNumber);
                    bundle9.putString("carColor", mCarColor);
                    bundle9.putString("carBrand", mCarBrand);
                    turnToNextActivity(ChangeCarActivity.class, bundle9);
                }

                break;
            case "房产信息":
                if (!mHasHouse) {
                    mTitle = "房产信息";
                    goToGuideActivity();

                } else {
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("houseNumber", mHouseNumber);
                    bundle10.putString("realEstate", mRealEstate);
                    turnToNextActivity(ChangeHouseActivity.class, bundle10);
                }

                break;

            default:
                break;
        }
    }

    /**
     * GuideActivity uses this "title" both as its header and to pick the add screen; every title
     * set in onSettingClick is one that GuideActivity.goToNext recognises.
     */
    private void goToGuideActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        turnToNextActivity(GuideActivity.class, bundle);
    }
}
