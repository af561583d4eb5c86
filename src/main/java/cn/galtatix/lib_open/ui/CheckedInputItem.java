package cn.galtatix.lib_open.ui;

import android.widget.EditText;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Input item that also keeps its owning fragment, so the overridden a() can reach it.
 */
class CheckedInputItem extends Input4XInfoFragment.InputItem {
    final Input4XInfoFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(808);
    }

    CheckedInputItem(Input4XInfoFragment fragment, EditText editText, int maxLength) {
        super(editText, maxLength);
        this.fragment = fragment;
    }

    @Override
    native boolean a();
}
