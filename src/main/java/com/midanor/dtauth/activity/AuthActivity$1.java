package com.midanor.dtauth.activity;

import android.text.InputFilter;
import android.text.Spanned;

class AuthActivity$1 implements InputFilter {

    final int val$max;
    final AuthActivity this$0;

    AuthActivity$1(AuthActivity authActivity, int max) {
        this.this$0 = authActivity;
        this.val$max = max;
    }

    /**
     * Returning null keeps the edit as typed; returned text replaces the inserted range.
     */
    public CharSequence filter(CharSequence src, int spaceStart, int spaceEnd, Spanned dest, int dstart, int dend) {
        int keep = val$max - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= spaceEnd - spaceStart) {
            return null;
        }
        return src.subSequence(spaceStart, spaceStart + keep);
    }
}
