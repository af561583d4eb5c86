/*
 * Paints its text in one of two colour pairs, chosen by a pressed flag that the span never sets
 * itself. Whatever handles the touches must call setPressed and redraw the text. Clicks reach the
 * subclass only through onSpanClick.
 */
package com.midanor.sygovernment.utils;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable text span with its own text and background colours, normal and pressed. */
public abstract class QMUITouchableSpan extends ClickableSpan {
    /**
     * Read only in updateDrawState, so a change shows up on the next redraw.
     */
    private boolean mPressed;
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mNormalBackgroundColor;
    private final int mPressedBackgroundColor;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor,
                             int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public final void onClick(@NonNull View widget) {
        onSpanClick(widget);
    }

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mPressed ? mPressedTextColor : mNormalTextColor);
        // A background colour of 0 draws nothing behind the span.
        ds.bgColor = mPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
        // Removes the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
