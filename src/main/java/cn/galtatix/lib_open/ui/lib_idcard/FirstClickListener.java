/*
 * Click handler for the back control: it runs the activity's own back-key handling, so both leave
 * the screen the same way.
 */
package cn.galtatix.lib_open.ui.lib_idcard;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
    final ReadIDCardAbstractActivity activity;

    FirstClickListener(ReadIDCardAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
