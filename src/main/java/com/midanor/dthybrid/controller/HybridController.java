package com.midanor.dthybrid.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.j2c.enhance.SoLoad1899532353;

public class HybridController extends BaseController {

    static {
        // Registers this class's native methods; calling any of them before this has run throws
        // UnsatisfiedLinkError.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", HybridController.class);
    }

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

    public native void getEvaluateStatus(String tag);
}
