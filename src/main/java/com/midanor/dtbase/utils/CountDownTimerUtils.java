/*
 * Drives a TextView as a resend button from CountDownTimer callbacks. Each tick disables the view
 * and shows the remaining seconds followed by the tick text. The finish callback restores the
 * finished text and enables the view again. Texts and colours are set through the setters before
 * start(). A colour is a string parsed on each callback, and a null colour leaves the current one.
 */
package com.midanor.dtbase.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/** Resend countdown on a captcha button: disabled while it ticks ("59秒后重新获取"), enabled with the finished text at the end. */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private String mTickText = "秒后重新获取";
    private String mFinishedText = "重新获取";
    /**
     * Null leaves the text colour unchanged. Any other value must be a format that
     * Color.parseColor accepts, such as #RRGGBB, or the tick throws.
     */
    private String mTickTextColor;
    private String mFinishedTextColor;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    public void setTickText(String tickText) {
        mTickText = tickText;
    }

    public void setFinishedText(String finishedText) {
        mFinishedText = finishedText;
    }

    public void setTickTextColor(String color) {
        mTickTextColor = color;
    }

    public void setFinishedTextColor(String color) {
        mFinishedTextColor = color;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        // Rounds up to whole seconds: 59001 ms shows 60 and 59000 ms shows 59.
        mTextView.setText((millisUntilFinished + 999) / 1000 + mTickText);
        if (mTickTextColor != null) {
            mTextView.setTextColor(Color.parseColor(mTickTextColor));
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishedText);
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
        if (mFinishedTextColor != null) {
            mTextView.setTextColor(Color.parseColor(mFinishedTextColor));
        }
    }
}
