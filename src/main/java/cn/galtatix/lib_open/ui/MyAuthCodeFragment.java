package cn.galtatix.lib_open.ui;

import android.os.Handler;

import cn.galtatix.lib_open.ui.lib_authcode.AuthCodeFragment;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Overrides a(), b() and onDestroyView of AuthCodeFragment, all in native code.
 */
public class MyAuthCodeFragment extends AuthCodeFragment {
    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(815);
    }

    @Override
    public native String b();
    @Override
    public native Handler a();
    @Override
    public native void onDestroyView();
}
