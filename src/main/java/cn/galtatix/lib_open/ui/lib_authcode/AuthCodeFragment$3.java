package cn.galtatix.lib_open.ui.lib_authcode;

import android.view.View;

/**
 * Holds the fragment strongly, so the fragment stays reachable while any view keeps this listener.
 */
class AuthCodeFragment$3 implements View.OnClickListener {
    final AuthCodeFragment val$a;

    AuthCodeFragment$3(AuthCodeFragment fragment) {
        val$a = fragment;
    }

    /** The input: its digit keyboard, whose confirm key is the page's confirm. */
    @Override
    public void onClick(View v) {
        MyEditView input = AuthCodeFragment.access$3300(val$a);
        input.a().b(AuthCodeFragment.access$3500(val$a));
        input.a(val$a.getActivity());
    }
}
