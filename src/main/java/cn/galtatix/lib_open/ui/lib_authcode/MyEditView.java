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
        keyboard.setTarget(this);
        keyboard.setKeyListener((String input) -> {
            if (length() < keyboard.getMaxLength()) {
                append(input);
            }
        });
        keyboard.setOnDeleteClickListener((View v) -> {
            Editable text = getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
        keyboard.setOnDeleteLongClickListener((View v) -> {
            setText(null);
            return true;
        });
    }

    /** The digit keyboard of this input. */
    public KeyboardPopupWindow<MyEditView> getKeyboard() {
        return keyboard;
    }

    /** The first tap only takes the focus: the keyboard comes with it. */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getContext() instanceof Activity) {
            showKeyboard((Activity) getContext());
        }
    }

    /** Shows the digit keyboard over the activity. */
    public void showKeyboard(Activity activity) {
        keyboard.show(activity);
    }
}
