/*
 * Chains three asynchronous stages, and each one starts only from the success callback of the one
 * before it. First a token-authorised server request runs, then the SDK activates the returned key
 * id, then a sync sends back the server's active code. Each stage reports handlerSuccess or
 * handlerErro with its Step, and a failure stops the chain there. A subclass therefore sees at
 * most three successes, in the order ACTIVEMOKEY, ACTIVEMOKEYBYSDK, SYNCHMOKEY.
 */
package com.midanor.sygovernment.handler.mokeyactivate;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;

/**
 * The mobile-key activation of MokeyAuthGuideActivityV2 in steps, each reported to the subclass:
 * the server gives the key id and active code, the key SDK activates the key, and the result is
 * synced to the server.
 */
public abstract class MokeyActiveHandler {
    /**
     * The steps as they are reported; the declaration order is not the order in which they run.
     */
    public enum Step {SYNCHMOKEY, ACTIVEMOKEY, ACTIVEMOKEYBYSDK}

    private BaseController mController;
    /**
     * Created lazily on the first SDK activation and reused by later runs of this handler.
     */
    private MoKeyEngine mMoKeyEngine;

    public MokeyActiveHandler(BaseController baseController) {
        mController = baseController;
    }

    public abstract void handlerSuccess(Step step);

    public abstract void handlerErro(Step step, String errorMessage);

    /**
     * Starts the chain; calling it again starts an independent run that shares the same engine.
     */
    public void execute() {
        DataRepository.sRemoteMokeyDataRepository.activeMokey(mController.getToken(), new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                // Success of the server step is reported before the SDK starts, so the subclass
                // can update its progress first.
                handlerSuccess(Step.ACTIVEMOKEY);
                // keyId goes to the SDK; activeCode is held by the callbacks until the sync step
                // needs it.
                activeMokeyBySdk(result.getData().getKeyId(), result.getData().getActiveCode());
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                handlerErro(Step.ACTIVEMOKEY, error.getErrorDetail());
            }
        });
    }

    /** 0 is the SDK's only success; any other code is reported with the SDK's message. */
    private void activeMokeyBySdk(String keyId, final String activeCode) {
        if (mMoKeyEngine == null) {
            // Built with the controller's activity, so the controller must still have one when the
            // server answers.
            mMoKeyEngine = new MoKeyEngine(mController.getBaseActivity(), App.sConfigs);
        }
        mMoKeyEngine.activateMoKey(keyId, new OnActivateResult() {
            @Override
            public void onActivateResult(int i) {
                if (0 == i) {
                    handlerSuccess(Step.ACTIVEMOKEYBYSDK);
                    synchMokey(activeCode);
                } else {
                    // The error text comes from the same engine, looked up by the failing code.
                    handlerErro(Step.ACTIVEMOKEYBYSDK, mMoKeyEngine.getErrMsg(i));
                }
            }
        });
    }

    private void synchMokey(String activeCode) {
        // The sync body carries the server's own active code, not anything from the SDK result.
        DataRepository.sRemoteMokeyDataRepository.synActiveResult(mController.getToken(), new MokeyActiveResultBody(activeCode),
                new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo result) {
                        handlerSuccess(Step.SYNCHMOKEY);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        handlerErro(Step.SYNCHMOKEY, error.getErrorDetail());
                    }
                });
    }
}
