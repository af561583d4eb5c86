package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Click listener that holds a strong reference to one InputPhoneFragment.
 */
class ConfirmClickListener implements View.OnClickListener {
    final InputPhoneFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(181);
    }

    ConfirmClickListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onClick(View view);
}
