package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

class EndPickerCheckListener implements View.OnClickListener {
    /**
     * Like the cancel and finish listeners, it reaches the fragment only through the layout
     * listener.
     */
    final EndPickerLayoutListener layoutListener;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(170);
    }

    EndPickerCheckListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public native void onClick(View view);
}
