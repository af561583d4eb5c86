package cn.galtatix.lib_open.ui.lib_authcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The code input of the auth-code page: typed on its own digit keyboard, never the system one.
 */
public class MyEditView extends EditText {

    private final KeyboardPopupWindow<MyEditView> keyboard;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
        keyboard = new KeyboardPopupWindow<MyEditView>(context) {
        };
        keyboard.a(this);
        keyboard.a((String input) -> {
            if (length() < keyboard.a()) {
                append(input);
            }
        });
        keyboard.a((View v) -> {
            Editable text = getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
        keyboard.a((View v) -> {
            setText(null);
            return true;
        });
    }

    /** The digit keyboard of this input. */
    public KeyboardPopupWindow<MyEditView> a() {
        return keyboard;
    }

    /** The first tap only takes the focus: the keyboard comes with it. */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getContext() instanceof Activity) {
            a((Activity) getContext());
        }
    }

    /** Shows the digit keyboard over the activity. */
    public void a(Activity activity) {
        keyboard.a(activity);
    }
}
