package cn.galtatix.lib_open.ui.lib_authcode;

import android.os.Handler;
import android.view.View;

/**
 * Holds the fragment strongly, so the fragment stays reachable while any view keeps this listener.
 */
class AuthCodeFragment$2 implements View.OnClickListener {
    final AuthCodeFragment val$a;

    AuthCodeFragment$2(AuthCodeFragment fragment) {
        val$a = fragment;
    }

    /** Confirm: a whole code, not the one already sent, goes to be checked. */
    @Override
    public void onClick(View v) {
        MyEditView input = AuthCodeFragment.access$3300(val$a);
        String code = input.getText().toString();
        if (code.length() < AuthCodeFragment.CODE_LENGTH || code.equals(AuthCodeFragment.access$3400(val$a))) {
            return;
        }
        input.a().dismiss();
        AuthCodeFragment.access$3200(val$a, null);
        Handler codeHandler = AuthCodeFragment.access$3600(val$a);
        codeHandler.obtainMessage(2, code).sendToTarget();
    }
}
