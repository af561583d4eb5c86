package com.midanor.dtauth.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ParamInfo;

public class AuthController extends BaseController {

    // Accessors called by name from the callback classes.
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

    /** Face-photo identity check (POST /dtAsbCertify); the answer goes to AuthController$2. */
    public void syAuth(SyAuthBody syAuthBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syAuth(syAuthBody, new AuthController$2(this));
    }

    /** Name and ID-number check (POST /authenticate); the answer goes to AuthController$3. */
    public void authIdentity(AuthBody authBody) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syOldAuth(authBody, new AuthController$3(this));
    }

    /** The signed-in user's profile, handed to the screen's setUserInfo by AuthController$1. */
    public void getUserInfo() {
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new AuthController$1(this), ""));
    }
}
