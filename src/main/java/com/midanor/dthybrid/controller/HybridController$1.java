package com.midanor.dthybrid.controller;

import android.util.Log;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.EvaluateInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

 class HybridController$1
        implements IRequestCallback<EvaluateInfo>
{
  /**
   * This strong reference keeps the controller, and the activity it holds, reachable for as long
   * as the callback is referenced.
   */
  final HybridController this$0;


  HybridController$1(HybridController hybridController) {
    this.this$0 = hybridController;
  }
  
  @Override
  public void onFetchFail(ErrorMessage errorMessage) {
    BaseActivity activity = HybridController.access$100(this$0);
    if (activity != null && !activity.isFinishing() && errorMessage != null) {
      Tools.showToast(errorMessage.getErrorDetail());
    }
  }

  @Override
  public void onFetchSuccess(EvaluateInfo evaluateInfo) {
    BaseActivity activity = HybridController.access$000(this$0);
    if (activity != null && !activity.isFinishing() && evaluateInfo != null) {
      Log.d("HybridController", "evaluate status: " + evaluateInfo.getData());
    }
  }
}
