package com.midanor.sygovernment.handler.alifaceauth;

import android.support.v4.app.Fragment;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.sygovernment.handler.alifaceauth.base.AliZmAuthHandler;

/**
 * Handles the face-authentication step callbacks for a fragment, showing each initialization,
 * SDK-launch or sync failure as a toast with the supplied message.
 */
public class AuthBridgeFaceHandler extends AliZmAuthHandler {
    private Fragment fragment;
    /**
     * The activity is taken from the fragment at construction, so the fragment must already be
     * attached or the base class receives null.
     */
    public AuthBridgeFaceHandler(BaseController baseController, Fragment fragment) {
        super(baseController, fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void handlerSuccess(Step step) {
        if (step.equals(Step.SYNCHAUTH)) {
        }
    }

    @Override
    public void handlerErro(Step step, String errorMessage) {
        // Steps other than these three reach default and show nothing.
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
