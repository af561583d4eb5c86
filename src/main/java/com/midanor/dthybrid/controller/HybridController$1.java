package com.midanor.dthybrid.controller;

import com.midanor.dtdataengine.bean.EvaluateInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

 class HybridController$1
        implements IRequestCallback<EvaluateInfo>
{
  /**
   * This strong reference keeps the controller, and the activity it holds, reachable for as long
   * as the callback is referenced.
   */
  final HybridController this$0;

  static {
    SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", HybridController$1.class);
  }

  HybridController$1(HybridController hybridController) {
    this.this$0 = hybridController;
  }
  
  @Override
  public native void onFetchFail(ErrorMessage errorMessage);
  
  @Override
  public native void onFetchSuccess(EvaluateInfo evaluateInfo);
}
