/*
 * Fetches the list of service apps for a city and shows each app as an item in the
 * ServiceFragment.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class ServiceController extends BaseController {

    /**
     * Holds the latest apps; a failed fetch leaves this list unchanged, so the rebuilt list
     * repeats the last successful result.
     */
    private List<ServiceAppInfo.ServiceAppInfoBean> mServiceInfoDataBean = new ArrayList<>();
    private Items mItems = new Items();
    private static final String ALL_APP = "allApp";

    public ServiceController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * Closes the loading dialog on either outcome and rebuilds the list in both cases, passing
     * ALL_APP as the request key.
     */
    public void fetchServiceAppData(String cityCode) {
        DataRepository.sRemoteBusinessDataRepository.fetchServiceAppData(new ParamInfo<>(true, new IRequestCallback<ServiceAppInfo>() {
            @Override
            public void onFetchSuccess(ServiceAppInfo serviceAppInfo) {
                dismissDialog();

                mServiceInfoDataBean = serviceAppInfo.getData();
                setServiceInfoData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                setServiceInfoData();
            }
        }, ALL_APP), cityCode);
    }

    /**
     * Clears before adding, so the fragment gets exactly the stored apps, or an empty list when
     * there are none.
     */
    private void setServiceInfoData() {
        mItems.clear();
        if (mServiceInfoDataBean != null && mServiceInfoDataBean.size() != 0) {
            mItems.addAll(mServiceInfoDataBean);
        }
        if (mBaseFragment instanceof ServiceFragment) {
            ((ServiceFragment) mBaseFragment).initServiceData(mItems);
        }
    }

}
