package cn.galtatix.lib_open.ui;

import android.view.View;

import cn.galtatix.pickerview.listener.OnTimeSelectListener;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.Date;

/**
 * Receives the date chosen in a picker and keeps a strong reference to the fragment for its
 * lifetime.
 */
class EndTimeSelectListener implements OnTimeSelectListener {
    final Input4XInfoFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(811);
    }

    EndTimeSelectListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onTimeSelect(Date date, View view);
}
