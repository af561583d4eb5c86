package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Holds the activity strongly. While a view keeps this listener, the activity cannot be collected.
 */
class LivenessClickListener implements View.OnClickListener {
    final BaseLivenessActivity activity;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(314);
    }

    LivenessClickListener(BaseLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
