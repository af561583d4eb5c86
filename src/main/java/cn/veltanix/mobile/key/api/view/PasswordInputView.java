/*
 * Inflates the PIN layout and watches its text field. Once exactly PIN_LENGTH characters are in
 * the field, it clears the field and passes a KEY_LENGTH-character string to the listener. The
 * watcher's afterTextChanged is the only trigger. spread builds the string from SecureRandom
 * digits, with the PIN's characters written over fixed positions.
 */
package cn.veltanix.mobile.key.api.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.SecureRandom;

import cn.veltanix.mobile.key.sdk.R;

/**
 * Six-digit PIN entry: once all digits are typed it hands over a KEY_LENGTH-character string with
 * the PIN's digits at positions 0, 6, 9, n/2+2, (n+9)/2 and n-1, random digits between.
 */
public class PasswordInputView extends LinearLayout {
    public static final int PIN_LENGTH = 6;
    public static final int KEY_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();
    private final EditText editText;
    private CompleteResultListener listener;

    public interface CompleteResultListener {
        void onComplete(String password);
    }

    public PasswordInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.veltanix_key_enter, this, true);
        editText = (EditText) findViewById(R.id.key_enter_editText_pwd);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener check is part of the guard, so with no listener set the six
                // characters stay in the field and nothing is reported.
                if (s.length() == PIN_LENGTH && listener != null) {
                    String pin = s.toString();
                    // Clearing fires afterTextChanged again with length 0, which fails the guard,
                    // and the field is already empty when the listener runs.
                    s.clear();
                    listener.onComplete(spread(pin));
                }
            }
        });
    }

    private static String spread(String pin) {
        int n = KEY_LENGTH;
        // With n = 16 these positions are 0, 6, 9, 10, 12 and 15, all distinct and in range. There
        // must be exactly PIN_LENGTH of them, because the loop below reads pin.charAt(i) for each
        // one.
        int[] at = {0, 6, 9, n / 2 + 2, (n + 9) / 2, n - 1};
        char[] out = new char[n];
        for (int i = 0; i < n; i++) out[i] = (char) ('0' + RANDOM.nextInt(10));
        for (int i = 0; i < at.length; i++) out[at[i]] = pin.charAt(i);
        return new String(out);
    }

    public void setOnCompleteResultListener(CompleteResultListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }
}
