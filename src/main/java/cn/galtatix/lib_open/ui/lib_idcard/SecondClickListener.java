/*
 * Click handler on the phone image: if NFC is on, it turns the tag dispatch back on; if not, it
 * opens the system NFC settings so the user can switch it on.
 */
package cn.galtatix.lib_open.ui.lib_idcard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SecondClickListener implements View.OnClickListener {
    final ReadIDCardAbstractActivity activity;

    SecondClickListener(ReadIDCardAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ReadIDCardAbstractActivity.presenter(activity).isNfcEnabled()) {
            ReadIDCardAbstractActivity.nfcLifecycle(activity).resume();
        } else {
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    }
}
