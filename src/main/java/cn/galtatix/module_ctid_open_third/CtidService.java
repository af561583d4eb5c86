package cn.galtatix.module_ctid_open_third;

import android.app.Activity;

import cn.galtatix.lib_open.b.CtidOpenPresenter;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.OpenStatusBack;

/** Entry of the CTID open flow. */
public class CtidService {
    private OpenStatusBack openStatusBack;

    public CtidService setOpenStatusBack(OpenStatusBack openStatusBack) {
        this.openStatusBack = openStatusBack;
        return this;
    }

    /** Starts a new flow on the status page, which asks the server for this device's CTID status. */
    public void open(OpenParams params) {
        OpenFlowManager.end();
        CtidOpenPresenter presenter = new CtidOpenPresenter(params.activity, openStatusBack);
        OpenFlowManager.getInstance().setFlowCallback(presenter);
        OpenFlowManager.getInstance().dataSource.start(params.activity, params.organizeID, params.appID);
        presenter.proceed();
    }

    public static class OpenParams {
        public Activity activity;
        public String organizeID;
        public String appID;
    }
}
