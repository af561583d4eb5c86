package cn.galtatix.lib_open.b;

import cn.anxin.openctid_lib.client.CtidClient;

class CtidOpenPresenter$1 implements Runnable {

    /**
     * Strong reference: while this runnable is queued, the presenter stays reachable.
     */
    final CtidOpenPresenter presenter;

    CtidOpenPresenter$1(CtidOpenPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    /** Asks the server for this device's CTID status. */
    @Override
    public void run() {
        presenter.onResult(CtidOpenPresenter.result(new CtidClient().queryStatus(null)));
    }
}
