/*
 * Asks the remote business data repository for an evaluate status and handles the reply on a
 * static nested callback, which reaches the screen only through the controller's mBaseActivity.
 * Both callback paths do nothing when that activity is null or finishing, or when the reply is
 * null. A failure shows its error detail as a toast, and a success is only logged.
 */
package com.midanor.dthybrid.controller;

import android.util.Log;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.EvaluateInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class HybridController extends BaseController {


    public HybridController(BaseActivity activity) {
        super(activity);
    }

    public void getEvaluateStatus(String tag) {
        // The tag must be a decimal integer. For example, "12" requests status 12, while null or
        // "abc" makes Integer.parseInt throw NumberFormatException before any request is sent.
        DataRepository.sRemoteBusinessDataRepository.getEvaluateStatus(Integer.parseInt(tag), new EvaluateStatusCallback(this));
    }

    private static class EvaluateStatusCallback implements IRequestCallback<EvaluateInfo> {
        final HybridController controller;


        EvaluateStatusCallback(HybridController hybridController) {
            this.controller = hybridController;
        }

        @Override
        public void onFetchFail(ErrorMessage errorMessage) {
            BaseActivity activity = controller.mBaseActivity;
            if (activity != null && !activity.isFinishing() && errorMessage != null) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }

        @Override
        public void onFetchSuccess(EvaluateInfo evaluateInfo) {
            BaseActivity activity = controller.mBaseActivity;
            if (activity != null && !activity.isFinishing() && evaluateInfo != null) {
                Log.d("HybridController", "evaluate status: " + evaluateInfo.getData());
            }
        }
    }
}
