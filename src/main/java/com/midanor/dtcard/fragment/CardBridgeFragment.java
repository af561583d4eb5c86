/*
 * Runs a card-opening flow. setArguments reads the flags, and onCreate builds CardBridgeController
 * with this fragment and calls start. start either goes straight to gotoNext or asks the
 * controller to check earlier authentication or begin face verification. The face SDK result feeds
 * synZMAuthResult, and the public methods are the points the controller can call back into. Each
 * finishing path launches an Activity and then removes this fragment from its host through
 * removeFragment.
 */
package com.midanor.dtcard.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.galtatix.lib_identify.identification.CtidAuthService;
import cn.galtatix.lib_identify.identification.IctidAuthService;
import cn.galtatix.lib_identify.third.Result;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.activity.NoCardActivity;
import com.midanor.dtcard.controller.CardBridgeController;
import com.midanor.dtdataengine.bean.AvailableCardInfo;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

import java.util.Map;

public class CardBridgeFragment extends Fragment {

    //挂载fragment的activity
    protected AppCompatActivity mActivity;
    private CardBridgeController mCardBridgeController;

    private String mUrl;
    private String mCardSign;
    private boolean needAuth;
    private String mTicketId;
    private String mBizNo;
    private boolean isCardReleated;
    private CtidAuthService mCtidAuthService;
    private String mUserOriginalName;
    private String mUserOriginalIdNum;
    private boolean needRelation;


    public CardBridgeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws ClassCastException. The
        // CtidAuthService is built here so it exists before onCreate runs start.
        mActivity = (AppCompatActivity) context;
        mCtidAuthService = new CtidAuthService(mActivity);
    }

    @Override
    public void setArguments(Bundle argus) {
        super.setArguments(argus);
        // Each value is cast on read, and the three Boolean values are unboxed. A bundle missing
        // needAuth, isReleated or needRelation therefore throws NullPointerException here, and a
        // null bundle fails on the first get.
        mUrl = (String) argus.get("url");
        mCardSign = (String) argus.get("cardSign");
        needAuth = (Boolean) argus.get("needAuth");
        isCardReleated = (Boolean) argus.get("isReleated");
        needRelation = (Boolean) argus.get("needRelation");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCardBridgeController = new CardBridgeController(this);
        // The stored original name and ID number are read before start, so both the
        // face-verification request and synZMAuthResult use them. An unset key gives an empty
        // string.
        mUserOriginalName = SharedPreferencesUtil.getString("original_user_name", "");
        mUserOriginalIdNum = SharedPreferencesUtil.getString("id_original_number", "");
        start();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void start() {
        // When needAuth is true, a related card asks the controller to check earlier
        // authentication, and an unrelated card starts face verification with the stored name and
        // ID. When needAuth is false, verification is skipped entirely.
        if (needAuth) {
            if (isCardReleated) {
                mCardBridgeController.checkAuthBefore(mCardSign);
            } else {
                mCardBridgeController.startZhiMaAuth(mUserOriginalName, mUserOriginalIdNum);
            }
        } else {
            gotoNext();
        }
    }

    public void launchZMSDK(ZhiMaAuthResp zhiMaAuthResp) {
        if (zhiMaAuthResp == null || zhiMaAuthResp.getData() == null) {
            return;
        }
        // The ticket and business numbers are kept in fields because the SDK callback and a later
        // gotoNext read them. The business number is also sent as certifyId.
        mTicketId = zhiMaAuthResp.getData().getTicketId();
        mBizNo = zhiMaAuthResp.getData().getBizNo();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bizCode", "FACE_SDK");
        jsonObject.put("url", zhiMaAuthResp.getData().getUrl());
        jsonObject.put("certifyId", zhiMaAuthResp.getData().getBizNo());
        ServiceFactory.build().startService(getActivity(), jsonObject, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                if (result == null) {
                    return;
                }
                String resultStatus = result.get("resultStatus");
                if (Tools.isEmpty(resultStatus)) {
                    return;
                }
                // Only 9000 continues, by passing the kept ticket and business numbers on to
                // synZMAuthResult. 4000, 6001 and 6002 remove this fragment. A null map, an empty
                // status or any other code leaves the fragment in place and does nothing more.
                switch (resultStatus) {
                    case "9000":
                        synZMAuthResult(mTicketId, mBizNo);
                        break;
                    case "4000":
                    case "6001":
                    case "6002":
                        removeFragment();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void synZMAuthResult(String ticketId, String bizNo) {
        ZhiMaLiveParam zhiMaLiveParam = new ZhiMaLiveParam();
        zhiMaLiveParam.setUserName(mUserOriginalName);
        zhiMaLiveParam.setIdCard(mUserOriginalIdNum);
        zhiMaLiveParam.setBizNo(bizNo);
        zhiMaLiveParam.setTicketId(ticketId);
        zhiMaLiveParam.setToken(SharedPreferencesUtil.getToken());
        // The related-card flag travels with the built parameters to getCertifyResult.
        mCardBridgeController.getCertifyResult(zhiMaLiveParam, isCardReleated);
    }

    public void removeFragment() {
        // isAdded guards against a fragment already detached, where getActivity would be null.
        // commitAllowingStateLoss lets the removal go through after the host has saved its state,
        // where commit would throw IllegalStateException.
        if (isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    public void gotoNext() {
        //没有绑定证件
        if (!isCardReleated) {
            if ("netCard".equals(mCardSign)) {
                if (mCtidAuthService != null) {
                    mCtidAuthService.getLocalCtid(new IctidAuthService.OnCallBack() {
                        @Override
                        public void callBack(Result<String> result) {

                        }
                    });
                }
            } else {
                // mTicketId is set only by launchZMSDK, so it is null here when no face
                // verification ran in this fragment.
                mCardBridgeController.getAvailableData(mCardSign, mTicketId);
            }

        } else {
            // A related card opens mUrl directly as a view intent carrying cardSign and
            // needRelation, then this fragment removes itself.
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(mUrl));
            Bundle bundle =new Bundle();
            bundle.putString("cardSign",mCardSign);
            bundle.putBoolean("needRelation",needRelation);
            it.putExtras(bundle);
            startActivity(it);
            removeFragment();
        }
    }

    public void initCardInfo(AvailableCardInfo availableCardInfo) {
        // A missing response, missing data or a null licenseId all send the user to NoCardActivity
        // with only cardSign, instead of opening mUrl.
        if (availableCardInfo == null || availableCardInfo.getData() == null || availableCardInfo.getData().getLicenseId() == null) {
            Intent intent = new Intent(getActivity(), NoCardActivity.class);
            intent.putExtra("cardSign", mCardSign);
            getActivity().startActivity(intent);
            removeFragment();
        } else {
            String licenseId = availableCardInfo.getData().getLicenseId();
            String userName = availableCardInfo.getData().getUserNameDis();
            String dataId = availableCardInfo.getData().getDataIdDis();
            String url = mUrl;
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            it.putExtra("cardSign", mCardSign);
            it.putExtra("licenseId", licenseId);
            it.putExtra("userName", userName);
            // The displayed data ID is sent under the userId key.
            it.putExtra("userId", dataId);
            it.putExtra("needRelation",needRelation);
            getActivity().startActivity(it);
            removeFragment();
        }
    }

    /**
     * Unbinding only removes this fragment and starts no Activity.
     */
    public void unbindCard() {
        removeFragment();
    }
}
