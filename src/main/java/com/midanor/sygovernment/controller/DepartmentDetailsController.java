/*
 * Fetches one department's details for the city code stored in preferences, using the given access
 * token, and passes the non-empty data list to DepartmentDetailsActivity. A failed request shows
 * the error detail as a toast.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.activity.DepartmentDetailsActivity;

/**
 * Description :部门详情控制器
 */
public class DepartmentDetailsController extends BaseController {

    public DepartmentDetailsController(BaseActivity baseActivity) {
        super(baseActivity);
    }


    public void getDepartmentDetails(String departmentId,final String accessToken) {
        // Falls back to the literal 210199 when no city code has been stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        DataRepository.sRemoteBusinessDataRepository.getDepartmentDetails(departmentId,cityCode,accessToken,new IRequestCallback<DepartmentDetails>() {
            @Override
            public void onFetchSuccess(DepartmentDetails departmentDetails) {
                // A null response, or one with missing or empty data, leaves the screen untouched
                // and shows no toast.
                if(departmentDetails!=null&&departmentDetails.getData()!=null&&!departmentDetails.getData().isEmpty()){
                    // Only a DepartmentDetailsActivity host receives the data; any other activity
                    // using this controller gets nothing.
                    if(mBaseActivity instanceof DepartmentDetailsActivity){
                        ((DepartmentDetailsActivity)mBaseActivity).setData(departmentDetails.getData());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
