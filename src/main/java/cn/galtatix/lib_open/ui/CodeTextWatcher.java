/*
 * Watches the code field of the phone page, reaching the page's hint text and tooltip through its
 * static accessors.
 */
package cn.galtatix.lib_open.ui;

import android.text.Editable;

class CodeTextWatcher extends InputPhoneFragment.SimpleTextWatcher {
    final InputPhoneFragment fragment;

    CodeTextWatcher(InputPhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /** Editing the code takes the last refusal away. */
    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every change, including one that empties the field or one made from code.
        InputPhoneFragment.hintText(fragment).setText("");
        InputPhoneFragment.tooltip(fragment).hide();
    }
}
