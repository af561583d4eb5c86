package cn.galtatix.lib_open.ui.lib_authcode;

import android.os.Handler;
import android.view.View;

/**
 * Holds the fragment strongly, so the fragment stays reachable while any view keeps this listener.
 */
class AuthCodeFragment$1 implements View.OnClickListener {
    final AuthCodeFragment val$a;

    AuthCodeFragment$1(AuthCodeFragment fragment) {
        val$a = fragment;
    }

    /** Send: asks for a code, the button waits for the answer. */
    @Override
    public void onClick(View v) {
        AuthCodeFragment.access$3000(val$a).setEnabled(false);
        Handler codeHandler = AuthCodeFragment.access$3600(val$a);
        codeHandler.sendEmptyMessage(1);
    }
}
