package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class EndPickerFinishListener implements View.OnClickListener {
    /**
     * Holds only the layout listener. The fragment is reachable through its fragment field.
     */
    final EndPickerLayoutListener layoutListener;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(169);
    }

    EndPickerFinishListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public native void onClick(View view);
}
