package com.midanor.dthybrid.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;

public class HybridController extends BaseController {


    // Accessors used by the natively compiled callback
    static BaseActivity access$000(HybridController controller) {
        return controller.mBaseActivity;
    }

    /**
     * Returns the same field as access$000. Keep both names, because each is looked up by its own
     * name.
     */
    static BaseActivity access$100(HybridController controller) {
        return controller.mBaseActivity;
    }

    public HybridController(BaseActivity activity) {
        super(activity);
    }

    public void getEvaluateStatus(String tag) {
        DataRepository.sRemoteBusinessDataRepository.getEvaluateStatus(Integer.parseInt(tag), new HybridController$1(this));
    }
}
