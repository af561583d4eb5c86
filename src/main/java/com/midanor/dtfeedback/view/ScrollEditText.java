/*
 * An EditText that, while its text can scroll vertically, keeps its parent from intercepting a
 * gesture, so drags scroll the text.
 */
package com.midanor.dtfeedback.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Multi-line EditText that scrolls its own text inside a scrolling parent. */
public class ScrollEditText extends AppCompatEditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both directions are checked, so text already at its top or bottom still claims the
        // gesture. Text that fits leaves the parent free.
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        if (scrollable && getParent() != null) {
            int action = event.getActionMasked();
            // True until up or cancel, then false, so the parent may intercept again once the
            // gesture ends.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
