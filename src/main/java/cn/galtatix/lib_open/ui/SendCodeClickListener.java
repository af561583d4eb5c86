/*
 * Passes a tap on the send-code text to the phone page's sendCode, which ignores it unless the
 * phone has 11 characters and no countdown is running.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final InputPhoneFragment fragment;

    SendCodeClickListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputPhoneFragment.sendCode(fragment);
    }
}
