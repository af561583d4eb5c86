package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.status.StatusCallback;

class StatusProviderE$1 implements StatusCallback {
    /**
     * Keeps the creating provider reachable for as long as this callback is held.
     */
    final StatusProviderE outer;

    StatusProviderE$1(StatusProviderE outer) {
        this.outer = outer;
    }

    /** Closes the status page; the flow ends. */
    @Override
    public void a(Activity activity) {
        OpenFlowManager.d();
        activity.finish();
    }
}
