package cn.galtatix.lib_open.ui.lib_idcard;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Holds the activity strongly. While a view keeps this listener, the activity cannot be collected.
 */
class FirstClickListener implements View.OnClickListener {
    final ReadIDCardAbstractActivity activity;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(261);
    }

    FirstClickListener(ReadIDCardAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
