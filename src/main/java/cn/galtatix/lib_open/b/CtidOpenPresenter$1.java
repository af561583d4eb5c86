package cn.galtatix.lib_open.b;

import com.tfd.sdk.Ld1CjU8gw;

class CtidOpenPresenter$1 implements Runnable {
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(148);
    }

    /**
     * Strong reference: while this runnable is queued, the presenter stays reachable.
     */
    final CtidOpenPresenter presenter;

    CtidOpenPresenter$1(CtidOpenPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    @Override
    public native void run();
}
