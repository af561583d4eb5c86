package com.midanor.dtauth.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.j2c.enhance.SoLoad1899532353;

// Class and field names are resolved by the native library.
class AuthActivity$1 implements InputFilter {

    final int val$max;
    final AuthActivity this$0;

    static {
        // Must complete before filter is called, or the native call throws UnsatisfiedLinkError.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", AuthActivity$1.class);
    }

    AuthActivity$1(AuthActivity authActivity, int max) {
        this.this$0 = authActivity;
        this.val$max = max;
    }

    /**
     * Returning null keeps the edit as typed; returned text replaces the inserted range.
     */
    public native CharSequence filter(CharSequence src, int spaceStart, int spaceEnd, Spanned dest, int dstart, int dend);
}
