package cn.galtatix.lib_open.ui;

import android.text.Editable;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Inherits the first two callbacks from SimpleTextWatcher and supplies only afterTextChanged for
 * its fragment.
 */
class CodeTextWatcher extends InputPhoneFragment.SimpleTextWatcher {
    final InputPhoneFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(814);
    }

    CodeTextWatcher(InputPhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public native void afterTextChanged(Editable editable);
}
