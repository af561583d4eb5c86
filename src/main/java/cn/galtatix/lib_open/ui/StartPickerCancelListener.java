package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class StartPickerCancelListener implements View.OnClickListener {
    /**
     * Holds the layout listener, not the fragment. The fragment is reachable through
     * layoutListener.fragment.
     */
    final StartPickerLayoutListener layoutListener;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(165);
    }

    StartPickerCancelListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public native void onClick(View view);
}
