package cn.galtatix.lib_open.ui.status.provider;

import android.app.Activity;

import cn.galtatix.lib_open.ui.Input4XInfoFragment;
import cn.galtatix.lib_open.ui.ShowActivity;
import cn.galtatix.lib_open.ui.status.StatusCallback;

class StatusProvider$1 implements StatusCallback {
    /**
     * Keeps the creating provider reachable for as long as this callback is held.
     */
    final StatusProvider outer;

    StatusProvider$1(StatusProvider outer) {
        this.outer = outer;
    }

    /** Opens the CTID: the four-element form comes first. */
    @Override
    public void a(Activity activity) {
        ShowActivity.a(activity, Input4XInfoFragment.class);
    }
}
