package cn.galtatix.lib_open.b;

import android.util.Base64;

import cn.anxin.core.net.client.result.ResultHolder;
import cn.anxin.openctid_lib.beans.OpenData2;
import cn.anxin.openctid_lib.client.CtidClient;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;

class CtidOpenPresenter$2 implements Runnable {

    /**
     * Strong reference: while this runnable is queued, the presenter stays reachable.
     */
    final CtidOpenPresenter presenter;

    CtidOpenPresenter$2(CtidOpenPresenter openPresenter) {
        this.presenter = openPresenter;
    }

    /**
     * Opens the CTID from the four elements, the phone and its code, the auth code, the ID card's
     * data and the liveness image; then the status of that ID number, or the refusal.
     */
    @Override
    public void run() {
        OpenFlowManager manager = OpenFlowManager.getInstance();
        OpenData2.Builder builder = manager.openDataBuilder;
        builder.setPhoto(Base64.encodeToString(manager.result.getIDData(), Base64.NO_WRAP));
        CtidClient client = new CtidClient();
        ResultHolder<String> opened = client.open(builder.build());
        if (!opened.isSuccess()) {
            presenter.onResult(CtidOpenPresenter.result(opened));
            return;
        }
        manager.c().ctid = opened.value;
        presenter.onResult(CtidOpenPresenter.result(client.queryStatus(builder.getIdNum())));
    }
}
