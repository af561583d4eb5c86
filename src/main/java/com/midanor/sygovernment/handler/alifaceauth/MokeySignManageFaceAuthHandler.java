package com.midanor.sygovernment.handler.alifaceauth;

import android.app.Activity;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.sygovernment.handler.alifaceauth.base.AliZmAuthHandler;

/**
 * Handles the face-authentication step callbacks for an activity, turning each failure at
 * initialization, SDK launch or sync into a toast with the supplied message.
 */
public class MokeySignManageFaceAuthHandler extends AliZmAuthHandler {
    public MokeySignManageFaceAuthHandler(BaseController baseController, Activity activity) {
        super(baseController, activity);
    }

    @Override
    public void handlerSuccess(Step step) {
        if (step.equals(Step.SYNCHAUTH)) {
        }
    }

    @Override
    public void handlerErro(Step step, String errorMessage) {
        // Steps other than the three listed reach default and produce no message.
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
