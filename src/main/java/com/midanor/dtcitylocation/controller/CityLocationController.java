/*
 * Fetches location data for a parent code from the remote business repository and hands the result
 * to the hosting activity. getLocation may show a loading dialog, then sends the request. Its
 * callback dismisses the dialog on both outcomes and then either forwards the data or toasts the
 * error detail. The result only reaches the screen when the host is a SelectCityActivity.
 */
package com.midanor.dtcitylocation.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.activity.SelectCityActivity;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;

public class CityLocationController extends BaseController {
    /**
     * The repository is read from DataRepository's static field once, when the controller is
     * created.
     */
    private RemoteBusinessDataRepository mRepo = DataRepository.sRemoteBusinessDataRepository;
    private static String mParentCode = "";

    public CityLocationController(BaseActivity activity){
        super(activity);
    }

    /**
     * When isLoading is true no dialog is shown here, but both callbacks still call dismissDialog.
     */
    public void getLocation(String parentCode, boolean isLoading){
        if (!isLoading){
            showDialog();
        }
        mRepo.getLocation(parentCode, new ParamInfo<>(true, new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo response) {
                dismissDialog();
                initData(response);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        },"LocationData"));
        // This is set as soon as the request is sent, before any response. Because the field is
        // static, every controller instance shares the last parent code requested.
        mParentCode = parentCode;
    }

    private void initData(CityLocationInfo cityLocationInfo){
        // Any other host activity gets no data, and the response is dropped without notice.
        if (mBaseActivity instanceof SelectCityActivity){
            ((SelectCityActivity) mBaseActivity).initCityLocation(cityLocationInfo);
        }
    }
}
