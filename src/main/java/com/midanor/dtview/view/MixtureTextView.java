package com.midanor.dtview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text block that flows around the views beside it; here a plain multi-line TextView.
 */
public class MixtureTextView extends TextView {
    public MixtureTextView(Context context) {
        super(context);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
