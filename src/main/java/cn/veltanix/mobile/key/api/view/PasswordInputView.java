package cn.veltanix.mobile.key.api.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.veltanix.mobile.key.sdk.R;

/** Six-digit PIN entry: reports the PIN once all digits are typed. */
public class PasswordInputView extends LinearLayout {
    public static final int PIN_LENGTH = 6;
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
                if (s.length() == PIN_LENGTH && listener != null) {
                    String pin = s.toString();
                    s.clear();
                    listener.onComplete(pin);
                }
            }
        });
    }

    public void setOnCompleteResultListener(CompleteResultListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }
}
