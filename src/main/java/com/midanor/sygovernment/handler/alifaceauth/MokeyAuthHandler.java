/*
 * Chains face authentication into a second step. When the face-authentication sync succeeds, an
 * inner MokeyActiveHandler subclass is executed. That inner handler is built in the constructor
 * with the same controller. Failures in either stage are shown as toasts with the supplied
 * message: initialization, SDK launch or sync for the face stage, and sync, activation or SDK
 * activation for the inner stage.
 */
package com.midanor.sygovernment.handler.alifaceauth;

import android.app.Activity;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.sygovernment.handler.alifaceauth.base.AliZmAuthHandler;
import com.midanor.sygovernment.handler.mokeyactivate.MokeyActiveHandler;

public class MokeyAuthHandler extends AliZmAuthHandler {
    private MyMokeyActiveHandler mymokeyActiveHandler;
    public MokeyAuthHandler(BaseController baseController, Activity activity) {
        super(baseController, activity);
        // Built once per outer handler, so each sync success runs the same inner instance again.
        mymokeyActiveHandler = new MyMokeyActiveHandler(baseController);
    }

    @Override
    public void handlerSuccess(Step step) {
        // The inner handler starts only after the sync step succeeds, so a failed or unfinished
        // face authentication never runs it.
        if (step.equals(Step.SYNCHAUTH)) {
            mymokeyActiveHandler.execute();
        }
    }

    @Override
    public void handlerErro(Step step, String errorMessage) {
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

    /**
     * Inner class, so it keeps a reference to the enclosing MokeyAuthHandler; it reports its own
     * step results through the overrides below.
     */
    class MyMokeyActiveHandler extends MokeyActiveHandler {

        public MyMokeyActiveHandler(BaseController baseController) {
            super(baseController);
        }

        @Override
        public void handlerSuccess(Step step) {
            switch (step) {
                case SYNCHMOKEY:
                    break;
                case ACTIVEMOKEY:
                    break;
                case ACTIVEMOKEYBYSDK:
                    break;
            }
        }

        @Override
        public void handlerErro(Step step, String errorMessage) {
            // This switch has no default, so any step other than these three shows nothing.
            switch (step) {
                case SYNCHMOKEY:
                    Tools.showToast(errorMessage);
                    break;
                case ACTIVEMOKEY:
                    Tools.showToast(errorMessage);
                    break;
                case ACTIVEMOKEYBYSDK:
                    Tools.showToast(errorMessage);
                    break;
            }
        }
    }
}
