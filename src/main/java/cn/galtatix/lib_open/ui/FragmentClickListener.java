package cn.galtatix.lib_open.ui;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Click listener that holds a strong reference to one fragment for as long as it lives.
 */
class FragmentClickListener implements View.OnClickListener {
    final Input4XInfoFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(164);
    }

    FragmentClickListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onClick(View view);
}
