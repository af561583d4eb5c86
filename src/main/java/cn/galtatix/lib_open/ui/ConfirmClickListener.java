/*
 * Sends the code field's trimmed text to the phone page's check on a tap of the confirm button,
 * the same path the Done key takes.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final InputPhoneFragment fragment;

    ConfirmClickListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputPhoneFragment.checkCode(fragment, InputPhoneFragment.codeInput(fragment).getText().toString().trim());
    }
}
