/*
 * Cuts an EditText back to maxLength after each edit and writes "count/max" into a counter; the
 * constructor shows the count of text already present.
 */
package com.midanor.dtfeedback.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/** Keeps an EditText within {@code maxLength} characters and shows "count/max" in a counter. */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;
    private final TextView counter;

    public MaxLengthWatcher(int maxLength, EditText editText, TextView counter) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.counter = counter;
        counter.setText(editText.length() + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Pasting to 205 characters with a max of 200 drops the last 5. The delete fires this
            // watcher again, which then finds the length in range.
            s.delete(maxLength, s.length());
            // The old cursor may point past the kept text.
            editText.setSelection(maxLength);
        }
        counter.setText(s.length() + "/" + maxLength);
    }
}
