package com.midanor.dtbase.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a password field to printable ASCII: spaces, Chinese and other characters typed or pasted are removed. */
public class BasePwdTextWatcher implements TextWatcher {
    private final EditText mEditText;

    public BasePwdTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String clean = text.replaceAll("[^\\x21-\\x7e]", "");
        if (!clean.equals(text)) {
            mEditText.setText(clean);
            mEditText.setSelection(clean.length());
        }
    }
}
