package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class StartPickerFinishListener implements View.OnClickListener {
    /**
     * Holds only the layout listener. The fragment is reachable through its fragment field.
     */
    final StartPickerLayoutListener layoutListener;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(166);
    }

    StartPickerFinishListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public native void onClick(View view);
}
