package cn.galtatix.lib_open.ui;

import android.view.View;

import cn.galtatix.pickerview.listener.CustomListener;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Custom layout callback for a picker. The start cancel, finish and check listeners each hold one
 * of these.
 */
class StartPickerLayoutListener implements CustomListener {
    final Input4XInfoFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(810);
    }

    StartPickerLayoutListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void customLayout(View view);
}
