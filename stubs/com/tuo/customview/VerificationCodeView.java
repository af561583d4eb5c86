// Stand-in for the VerificationCodeView widget (com.tuo.customview): a row that takes a code of
// app:icv_et_number characters and says when it is complete or a character is deleted.
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final EditText editText;
    private final int number;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = attrs == null ? 8 : attrs.getAttributeIntValue(APP_NS, "icv_et_number", 8);
        // One plain EditText holds the whole code; the library draws one box per character.
        editText = new EditText(context);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) return;
                if (s.length() < before) inputCompleteListener.deleteContent();
                if (s.length() == number) inputCompleteListener.inputComplete();
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }
}
