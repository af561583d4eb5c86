package cn.galtatix.lib_open.a.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.galtatix.lib.liveness.GaltatixLiveness;
import cn.galtatix.lib_open.b.CtidOpenPresenter;
import cn.galtatix.lib_open.core.liveness.AbstractLiveness;
import cn.galtatix.lib_open.teeregctid.bean.ResultModel;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.presenter.model.StatusResult;

public class ProxyCallback extends AbstractLiveness {

    /**
     * Only hands the context to AbstractLiveness; all behaviour lives in the overrides.
     */
    public ProxyCallback(Context context) {
        super(context);
    }

    /** A liveness result that came as an intent: its image. */
    @Override
    public void handleIntent(Intent intent) {
        byte[] image = intent == null ? null : intent.getByteArrayExtra(GaltatixLiveness.DATA_IMAGE);
        if (image != null) {
            deliver(image);
        }
    }

    /** The liveness image: the flow opens the CTID with it, and the status page shows the outcome. */
    @Override
    public void deliver(byte[] data) {
        OpenFlowManager manager = OpenFlowManager.getInstance();
        ResultModel result = new ResultModel();
        result.setIDData(data);
        manager.result = result;
        manager.dataSource.showStatusPage(context);
        ((CtidOpenPresenter) manager.flowCallback).proceed();
    }

    /** A failed liveness ends the flow on the status page, with the flow's error. */
    @Override
    public void notify(boolean success, String msg) {
        if (success) {
            return;
        }
        OpenFlowManager manager = OpenFlowManager.getInstance();
        StatusResult result = new StatusResult();
        result.msg = msg;
        manager.dataSource.showStatusPage(context);
        manager.flowCallback.postResult(result, manager.mainHandler, context instanceof Activity ? (Activity) context : null);
    }
}
