package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class EndPickerCancelListener implements View.OnClickListener {
    /**
     * Holds the layout listener, not the fragment. The fragment is reachable through
     * layoutListener.fragment.
     */
    final EndPickerLayoutListener layoutListener;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(168);
    }

    EndPickerCancelListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public native void onClick(View view);
}
