package cn.galtatix.lib_open.ui;

import android.text.Editable;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Inherits beforeTextChanged and onTextChanged from SimpleTextWatcher and adds only
 * afterTextChanged for its fragment.
 */
class PhoneTextWatcher extends InputPhoneFragment.SimpleTextWatcher {
    final InputPhoneFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(813);
    }

    PhoneTextWatcher(InputPhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public native void afterTextChanged(Editable editable);
}
