package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Holds the fragment strongly, so the fragment stays reachable while any view keeps this listener.
 */
class AuthCodeFragment$1 implements View.OnClickListener {
    final AuthCodeFragment val$a;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(216);
    }

    AuthCodeFragment$1(AuthCodeFragment fragment) {
        val$a = fragment;
    }

    @Override
    public native void onClick(View v);
}
