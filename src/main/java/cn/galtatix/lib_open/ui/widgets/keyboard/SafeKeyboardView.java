package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;

import cn.galtatix.lib_open.R;

/**
 * The view of the secure keyboard: a KeyboardView in the look of ctid_open_keyboard_view.
 */
public class SafeKeyboardView extends KeyboardView {

    public SafeKeyboardView(Context context) {
        super(context, null, 0, R.style.ctid_open_keyboard_view);
    }
}
