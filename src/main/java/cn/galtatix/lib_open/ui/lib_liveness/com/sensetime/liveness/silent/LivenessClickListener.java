package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.view.View;

/**
 * Holds the activity strongly. While a view keeps this listener, the activity cannot be collected.
 */
class LivenessClickListener implements View.OnClickListener {
    final BaseLivenessActivity activity;

    LivenessClickListener(BaseLivenessActivity activity) {
        this.activity = activity;
    }

    /** The close button: leaves the liveness screen as the back key does. */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
