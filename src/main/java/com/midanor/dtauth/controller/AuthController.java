package com.midanor.dtauth.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.j2c.enhance.SoLoad1899532353;

public class AuthController extends BaseController {

    // Binds the native method bodies from the bundled library.
    static {
        // This load must finish before syAuth, authIdentity or getUserInfo is called, or the call
        // throws UnsatisfiedLinkError.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthController.class);
    }

    // Accessors called by name from the native callback code.
    static BaseActivity access$000(AuthController controller) {
        // All six accessors return the same mBaseActivity field and differ only in name, so none
        // can be removed or renamed.
        return controller.mBaseActivity;
    }

    static BaseActivity access$100(AuthController controller) {
        return controller.mBaseActivity;
    }

    static BaseActivity access$200(AuthController controller) {
        return controller.mBaseActivity;
    }

    static BaseActivity access$300(AuthController controller) {
        return controller.mBaseActivity;
    }

    static BaseActivity access$400(AuthController controller) {
        return controller.mBaseActivity;
    }

    static BaseActivity access$500(AuthController controller) {
        return controller.mBaseActivity;
    }

    public AuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public native void syAuth(SyAuthBody syAuthBody);

    public native void authIdentity(AuthBody authBody);

    public native void getUserInfo();
}
