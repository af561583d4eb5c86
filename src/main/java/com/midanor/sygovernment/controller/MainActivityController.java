/*
 * Fetches the unread message count for the main activity and forwards it there.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.activity.MainActivity;

public class MainActivityController extends BaseController {
    public MainActivityController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Uses the token from getToken. On success the count goes to the activity only when it is a
     * MainActivity; a failure shows the error detail as a toast.
     */
    public void getUnreadMessageCount() {
        DataRepository.sRemoteBusinessDataRepository.getUnreadMessageNum(getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).setUnreadState(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
