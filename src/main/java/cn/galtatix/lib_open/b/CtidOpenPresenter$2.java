package cn.galtatix.lib_open.b;

import com.tfd.sdk.Ld1CjU8gw;

class CtidOpenPresenter$2 implements Runnable {
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(149);
    }

    /**
     * Strong reference: while this runnable is queued, the presenter stays reachable.
     */
    final CtidOpenPresenter presenter;

    CtidOpenPresenter$2(CtidOpenPresenter openPresenter) {
        this.presenter = openPresenter;
    }

    @Override
    public native void run();
}
