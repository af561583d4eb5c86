/*
 * Keeps the send-code text's enabled state in step with what is typed in the phone field.
 */
package cn.galtatix.lib_open.ui;

import android.text.Editable;

class PhoneTextWatcher extends InputPhoneFragment.SimpleTextWatcher {
    final InputPhoneFragment fragment;

    PhoneTextWatcher(InputPhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /** Sending is possible with 11 digits and no countdown running. */
    @Override
    public void afterTextChanged(Editable editable) {
        // The page replaces this handler on each send, so its finished flag belongs to the current
        // countdown; null means no code has been asked for yet.
        InputPhoneFragment.CountdownHandler countdown = InputPhoneFragment.countdownHandler(fragment);
        InputPhoneFragment.sendCodeText(fragment).setEnabled(editable.toString().trim().length() == 11
                && (countdown == null || countdown.finished));
    }
}
