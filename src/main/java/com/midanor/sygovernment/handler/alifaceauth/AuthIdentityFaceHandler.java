package com.midanor.sygovernment.handler.alifaceauth;

import android.app.Activity;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtrouter.Routers;
import com.midanor.sygovernment.handler.alifaceauth.base.AliZmAuthHandler;

/**
 * Handles the face-authentication step callbacks for an activity: on a successful sync it confirms
 * with a toast and opens the identity page through the router. Failures at initialization, SDK
 * launch or sync are shown as toasts with the supplied message.
 */
public class AuthIdentityFaceHandler extends AliZmAuthHandler {
    private Activity activity;
    public AuthIdentityFaceHandler(BaseController baseController, Activity activity) {
        super(baseController, activity);
        this.activity = activity;
    }

    @Override
    public void handlerSuccess(Step step) {
        // Only success of the sync step triggers the toast and the navigation; successes of other
        // steps produce no visible effect.
        if (step.equals(Step.SYNCHAUTH)) {
            Tools.showToast("认证成功");
            Routers.open(activity, "router://AuthIdentityActivity");
        }
    }

    @Override
    public void handlerErro(Step step, String errorMessage) {
        // Steps outside these three fall through to default and are silent.
        switch (step) {
            case INITALIZMFACEAUTH:
                Tools.showToast(errorMessage);
                break;
            case LAUNCHALIZMSDK:
                Tools.showToast(errorMessage);
                break;
            case SYNCHAUTH:
                Tools.showToast(errorMessage);
                break;
            default:
                break;
        }
    }
}
